package indi.shinado.piping.pipes.impl.action.text;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class InstantRunFactory {
    /** The folders watched for new files: Download, DCIM and Pictures on shared storage. */
    public static List<InstantEntity> getWatchList() {
        List<InstantEntity> list = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            list.add(new InstantEntity(dir, Environment.getExternalStoragePublicDirectory(dir).getPath()));
        }
        return list;
    }
}
