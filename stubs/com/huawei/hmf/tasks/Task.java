// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Task (not served): the result of an
// asynchronous call, as the AGConnect auth providers return it.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
