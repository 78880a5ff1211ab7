/*
 * Wraps FunctionTable.nameBoundJ as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundJFunction implements Function1 {
    public final String name;
    public NameBoundJFunction(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundJ(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
