/*
 * Stands in for the media store provider in tests. It keeps inserted rows in a list and answers
 * every query with all rows, newest first, whatever URI, selection or sort order is given. Row ids
 * are 1-based list positions, so the id in the URI that insert returns is the one update and
 * delete take.
 */
package com.dordania.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The device's media store, as far as the app uses it: image rows, newest first. */
public class FakeMediaStore extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The cursor has exactly the asked-for columns, and a column missing from a row reads as
        // null.
        MatrixCursor cursor = new MatrixCursor(projection);
        // The loop walks backwards so the last insert is the first row, the same order a
        // DATE_ADDED DESC query gives on a device.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied, so a caller changing its ContentValues afterwards does not change
        // the stored row.
        rows.add(new ContentValues(values));
        // The third insert returns EXTERNAL_CONTENT_URI/3.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        rows.remove((int) ContentUris.parseId(uri) - 1);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
