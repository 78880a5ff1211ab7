/*
 * Wraps FunctionTable.loaderBoundD as a Kotlin function over a loader fixed at construction; each
 * argument must be a ScopeOwner.Candidate.CandidateArg or the cast fails.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public class LoaderBoundDFunction implements Function1 {
    public final kotlin.reflect.jvm.internal.impl.load.kotlin.e0_2 loader;
    public LoaderBoundDFunction(kotlin.reflect.jvm.internal.impl.load.kotlin.e0_2 loader) {
        this.loader = loader;
    }
    @Override
    public Object invoke(Object o) {
        return FunctionTable.loaderBoundD(loader, (ScopeOwner.Candidate.CandidateArg) o);
    }
}
