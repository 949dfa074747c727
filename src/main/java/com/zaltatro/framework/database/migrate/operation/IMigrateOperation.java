/*
 * Contract for one migration step: an id, a priority, and an execute call that takes a Context and
 * the wrapped database.
 */
package com.zaltatro.framework.database.migrate.operation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

import java.util.Comparator;

public interface IMigrateOperation {

    Comparator<IMigrateOperation> ORDER_BY_PRIORITY = new Comparator<IMigrateOperation>() {
        @Override
        public int compare(IMigrateOperation op1, IMigrateOperation op2) {
            // Sorts in ascending priority, lowest first; comparing with < and > avoids the int
            // overflow that subtraction could hit.
            if (op1.getPriority() < op2.getPriority()) {
                return -1;
            } else if (op1.getPriority() > op2.getPriority()) {
                return 1;
            }
            return 0;
        }
    };

    @NonNull
    String getId();

    int getPriority();

    void execute(Context context, SQLiteDatabase db);

}
