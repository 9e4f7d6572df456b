/*
 * Holds the favourites table and column names and builds that table's CREATE TABLE statement from
 * them. The helper and any queries can then share one set of names.
 */
package com.ixvavex.CamouflageSkins.basedb;

import android.provider.BaseColumns;

public abstract class SQLDemoContract {

    public static abstract class tables {

        public static abstract class FavouriteEntry implements BaseColumns {
            public static final String TABLE_NAME = "Favourites";
            public static final String COLUMN_NAME_IMAGE_INDEX = "imageindex";
        }
    }

    abstract static class commands {

        private static final String INTEGER_TYPE = " INTEGER";

        abstract class FavouriteEntry {
            /**
             * This builds CREATE TABLE Favourites ( _id TEXT PRIMARY KEY,imageindex INTEGER ). _ID
             * comes from BaseColumns, and INTEGER_TYPE carries its own leading space. The row key
             * is stored as text, not as an integer.
             */
            static final String SQL_CREATE_ENTRIES =
                    "CREATE TABLE " + tables.FavouriteEntry.TABLE_NAME + " ( "
                            + tables.FavouriteEntry._ID + " TEXT PRIMARY KEY,"
                            + tables.FavouriteEntry.COLUMN_NAME_IMAGE_INDEX + INTEGER_TYPE
                            + " )";
        }
    }
}
