/*
 * Keeps one byte array as record 1 of a named RMS record store. A reader from openRead gets it
 * back through openInput. A writer from openWrite collects everything written to openOutput in
 * memory and commits it only when close is called. Record store failures are swallowed while
 * reading, which returns null, and come back as IOException while writing.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * One saved record in the phone's record store, read or written as a data stream.
 */
public final class SaveFile
{
    private final String name;
    private ByteArrayOutputStream output;

    private SaveFile(String name)
    {
        this.name = name;
    }

    public static SaveFile openRead(String name)
    {
        return new SaveFile(name);
    }

    public static SaveFile openWrite(String name)
    {
        SaveFile file = new SaveFile(name);
        file.output = new ByteArrayOutputStream();
        return file;
    }

    /** The saved bytes, or null when nothing was saved under this name. */
    public DataInputStream openInput()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try
            {
                // A store that exists but holds no record counts as nothing saved. Opening with
                // false throws when the store does not exist, and the catch below turns that into
                // null too.
                if (store.getNumRecords() == 0)
                {
                    return null;
                }
                return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public DataOutputStream openOutput()
    {
        return new DataOutputStream(output);
    }

    /** Writes what was written to the output into the record store. */
    public void close() throws IOException
    {
        if (output == null)
        {
            return;
        }
        try
        {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try
            {
                byte[] data = output.toByteArray();
                // The first save adds the record, which is the empty store's record 1. Later saves
                // overwrite record 1, so the store keeps a single record.
                if (store.getNumRecords() == 0)
                {
                    store.addRecord(data, 0, data.length);
                }
                else
                {
                    store.setRecord(1, data, 0, data.length);
                }
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            throw new IOException(e.toString());
        }
        // The buffer is cleared only after a successful write, so a failed close can be tried
        // again and a second close does nothing.
        output = null;
    }
}
