/*
 * Holds object pools for ArrayRow and SolverVariable instances, each capped at 256 entries, plus a
 * 32-slot SolverVariable array.
 */
package pool;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.ArrayRow;

public class LinearSystemPools {
    public Pool<ArrayRow> arrayRowPool = new SimplePool<>(256);
    public Pool<ArrayRow> rowPool = new SimplePool<>(256);
    public Pool<SolverVariable> variablePool = new SimplePool<>(256);

    public SolverVariable[] variables = new SolverVariable[32];
}
