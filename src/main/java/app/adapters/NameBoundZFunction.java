/*
 * Wraps FunctionTable.nameBoundZ as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundZFunction implements Function1 {
    public final String name;
    public NameBoundZFunction(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundZ(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
