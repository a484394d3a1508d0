/*
 * Maps UserPointTask objects to rows of the USER_POINT_TASK table for greenDAO. Properties fixes
 * each field's ordinal and column. createTable lays out the columns in that order, bindValues
 * writes into statement slots one above each ordinal, and readEntity reads the cursor at offset
 * plus the ordinal. These three must change together, or values land in the wrong fields. After an
 * insert, updateKeyAfterInsert stores the new row id on the entity.
 */
package com.alreto.school.teacherClient.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alreto.school.teacherClient.bean.UserPointTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_POINT_TASK".
 */
public class UserPointTaskDao extends AbstractDao<UserPointTask, Long> {

    public static final String TABLENAME = "USER_POINT_TASK";

    /**
     * Properties of entity UserPointTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FunctionName = new Property(2, String.class, "functionName", false, "FUNCTION_NAME");
        /**
         * Point, Num and FinishFlag use int.class, so their columns are NOT NULL and they are
         * bound and read without null checks.
         */
        public final static Property Point = new Property(3, int.class, "point", false, "POINT");
        public final static Property PointUnit = new Property(4, String.class, "pointUnit", false, "POINT_UNIT");
        public final static Property Num = new Property(5, int.class, "num", false, "NUM");
        public final static Property FinishFlag = new Property(6, int.class, "finishFlag", false, "FINISH_FLAG");
    }


    public UserPointTaskDao(DaoConfig config) {
        super(config);
    }

    public UserPointTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared as INTEGER PRIMARY KEY becomes SQLite's rowid, so an insert with a NULL id
        // gets the next free number.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_POINT_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FUNCTION_NAME\" TEXT," + // 2: functionName
                "\"POINT\" INTEGER NOT NULL ," + // 3: point
                "\"POINT_UNIT\" TEXT," + // 4: pointUnit
                "\"NUM\" INTEGER NOT NULL ," + // 5: num
                "\"FINISH_FLAG\" INTEGER NOT NULL );"); // 6: finishFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_POINT_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPointTask entity) {
        // The statement is reused, so bindings are cleared first. Otherwise a null field would
        // keep the previous entity's value instead of going in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so slot 1 is NULL and SQLite assigns the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(3, functionName);
        }
        // Slots run one above the ordinals: point is property 3 and goes to slot 4.
        stmt.bindLong(4, entity.getPoint());

        String pointUnit = entity.getPointUnit();
        if (pointUnit != null) {
            stmt.bindString(5, pointUnit);
        }
        stmt.bindLong(6, entity.getNum());
        stmt.bindLong(7, entity.getFinishFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPointTask entity) {
        // Binds the same way as the DatabaseStatement version, for a raw SQLiteStatement. Both
        // versions must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(3, functionName);
        }
        stmt.bindLong(4, entity.getPoint());

        String pointUnit = entity.getPointUnit();
        if (pointUnit != null) {
            stmt.bindString(5, pointUnit);
        }
        stmt.bindLong(6, entity.getNum());
        stmt.bindLong(7, entity.getFinishFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPointTask readEntity(Cursor cursor, int offset) {
        // isNull is checked before getLong because a NULL id would otherwise read as 0. With
        // offset 0, url comes from column 1 and finishFlag from column 6.
        UserPointTask entity = new UserPointTask( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // functionName
                cursor.getInt(offset + 3), // point
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pointUnit
                cursor.getInt(offset + 5), // num
                cursor.getInt(offset + 6) // finishFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPointTask entity, int offset) {
        // Refills an existing object in place, so references already held to it see the new
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFunctionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPoint(cursor.getInt(offset + 3));
        entity.setPointUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.getInt(offset + 5));
        entity.setFinishFlag(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPointTask entity, long rowId) {
        // Writes the SQLite row id back so the caller's object has its key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPointTask entity) {
        // Returns null for a null entity, while hasKey does no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPointTask entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write row ids and refreshed values back into entities, which
        // updateKeyAfterInsert and the refilling readEntity rely on.
        return true;
    }

}
