/* Stands in for com.huawei.hmf.tasks.OnSuccessListener (see Task.java). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
