/* Stands in for com.huawei.hmf.tasks.OnFailureListener (see Task.java). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
