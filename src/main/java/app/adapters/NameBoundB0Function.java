/*
 * Wraps FunctionTable.nameBoundB0 as a Kotlin function with the name fixed at construction;
 * arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NameBoundB0Function implements Function1 {
    public final String name;
    public NameBoundB0Function(String name) {
        this.name = name;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.nameBoundB0(name, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
