/*
 * Wraps FunctionTable.nameBoundN as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundNFunction implements Function1 {
    public final String name;
    public NameBoundNFunction(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundN(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
