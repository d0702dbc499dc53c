/*
 * Stand-in for the maker's object database (not served by any registry): SQLite, one row per
 * object, keyed by its class and its getId(), the object kept serialized.
 */
package com.belnevia.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbManager extends SQLiteOpenHelper {

    public DbManager(Context context) {
        super(context, "objects.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE object (type TEXT NOT NULL, id INTEGER NOT NULL, data BLOB NOT NULL, PRIMARY KEY (type, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public <T> List<T> findAll(Class<T> type) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().query("object", new String[]{"data"}, "type = ?",
                new String[]{type.getName()}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                result.add(type.cast(in.readObject()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Saves the object with all it holds; an object of the same class and id is replaced. With
     * keepOld, an existing object is left as it is.
     */
    public void saveDeep(Object entity, boolean keepOld) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(entity);
            out.close();
            ContentValues values = new ContentValues();
            values.put("type", entity.getClass().getName());
            values.put("id", ((Number) entity.getClass().getMethod("getId").invoke(entity)).longValue());
            values.put("data", bytes.toByteArray());
            getWritableDatabase().insertWithOnConflict("object", null, values,
                    keepOld ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
