/*
 * Wraps FunctionTable.nameBoundA0 as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundA0Function implements Function1 {
    public final String name;
    public NameBoundA0Function(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundA0(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
