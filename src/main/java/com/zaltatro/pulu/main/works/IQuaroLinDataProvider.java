/*
 * Contract for loading one page of works and for checking whether a given item may be deleted.
 */
package com.zaltatro.pulu.main.works;

import android.content.Context;

import app.quarolin.QuaroLinPage;

import java.io.Serializable;

public interface IQuaroLinDataProvider extends Serializable {
    QuaroLinPage queryWorks(Context context, int page, int pageSize);

    boolean canDeleteWork(Context context, String item);
}
