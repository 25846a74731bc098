package com.qt.common.http;

import kotlin.Metadata;

/**
 * Interface can be canceled
 */
@Metadata(bv = {}, d1 = "\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\u0006", d2 = {"Lcom/qt/common/http/c;", "", "", "isCanceled", "Lkotlin/i2;", "cancel", "commonQt_release"}, k = 1, mv = {1, 4, 1})
public interface Cancelable {

    public void cancel();

    public boolean isCanceled();

}
