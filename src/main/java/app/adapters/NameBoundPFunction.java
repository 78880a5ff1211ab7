/*
 * Wraps FunctionTable.nameBoundP as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundPFunction implements Function1 {
    public final String name;
    public NameBoundPFunction(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundP(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
