/*
 * Base for migration operations that stores an id and a version. The version doubles as the
 * priority, and both getters are final, so subclasses only supply execute.
 */
package app.migration;

import androidx.annotation.NonNull;

import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;

public abstract class BaseMigrateOperation implements IMigrateOperation {
    final String operationId;
    final int version;
    
    public BaseMigrateOperation(String id, int version) {
        this.operationId = id;
        this.version= version;
    }
    
    @Override
    public final int getPriority() {
        return version;
    }
    
    @NonNull
    @Override
    public final String getId() {
        return operationId;
    }
}
