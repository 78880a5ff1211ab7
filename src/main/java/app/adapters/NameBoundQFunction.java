/*
 * Wraps FunctionTable.nameBoundQ as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundQFunction implements Function1 {
    public final String name;
    public NameBoundQFunction(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundQ(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
