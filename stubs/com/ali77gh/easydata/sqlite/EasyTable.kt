// Stand-in for easydata (com.ali77gh.easydata, not served here): a table of Model objects kept as JSON rows
// in SQLite, keyed by their id.
package com.ali77gh.easydata.sqlite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

interface Model {
    val id: String
}

open class EasyTable<T : Model>(context: Context, private val type: Class<T>) :
    SQLiteOpenHelper(context, type.name, null, 1) {

    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE items (id TEXT PRIMARY KEY, json TEXT NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Throws SQLException when an item with the same id is stored already. */
    fun insert(item: Model) {
        writableDatabase.insertOrThrow("items", null, ContentValues().apply {
            put("id", item.id)
            put("json", gson.toJson(item))
        })
    }

    /** Throws NoSuchElementException when no item has that id. */
    fun getById(id: String): T =
        readableDatabase.query("items", arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
            if (!it.moveToFirst()) throw NoSuchElementException(id)
            gson.fromJson(it.getString(0), type)
        }

    fun delete(id: String) = writableDatabase.delete("items", "id = ?", arrayOf(id))
}
