/*
 * Wraps FunctionTable.namePairBoundI as a Kotlin function, passing the two strings fixed at
 * construction in the order first, second; arguments must be ScopeOwner.Candidate.CandidateArg.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class NamePairBoundIFunction implements Function1 {
    public final String first;
    public final String second;
    public NamePairBoundIFunction(String first, String second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.namePairBoundI(first, second, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
