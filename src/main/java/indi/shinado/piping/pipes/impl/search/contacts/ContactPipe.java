/*
 * Reads each contact's id and display name from the contacts provider into pipes. When a pipe
 * runs, it opens that contact in a new task. The id travels as the pipe's executable string and is
 * parsed back to a long to build the contact URI, so load must store the id column there.
 */
package indi.shinado.piping.pipes.impl.search.contacts;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

/** Pipe 3: the phone's contacts, by name; executing one opens the contact. Needs READ_CONTACTS. */
public class ContactPipe extends BasePipe {
    @Override
    public int getId() {
        return 3;
    }

    @Override
    protected void load() {
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 1 is the display name and column 0 is the id, in the order of the projection
            // above.
            items.add(new Pipe(getId(), cursor.getString(1), cursor.getString(0), this));
        }
        cursor.close();
    }

    @Override
    public void execute(Pipe pipe) {
        // FLAG_ACTIVITY_NEW_TASK is added because the start uses the pipe's context rather than an
        // activity's task.
        context.startActivity(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, Long.parseLong(pipe.getExecutable())))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
