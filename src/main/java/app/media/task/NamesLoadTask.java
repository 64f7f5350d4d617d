package app.media.task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.task.async.AsyncRunner;

/**
 * Lists the names, without extension, of the files already in the output folder of a tool. The
 * tag is the tool code as text, e.g. "10004".
 */
public class NamesLoadTask extends AsyncRunner<Void, List<String>>
{
    public String tag;

    public NamesLoadTask(String tag)
    {
        this.tag = tag;
    }

    @Override
    public List<String> doInBackground(Void... voids) {
        List<String> names = new ArrayList<>();
        File folder = new File(AppUtils.getOutputDir(Integer.parseInt(tag)));
        // The tag editor saves into its "Audio" subfolder (see TagEditPage).
        File[] files = ("10008".equals(tag) ? new File(folder, "Audio") : folder).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                names.add(dot > 0 ? name.substring(0, dot) : name);
            }
        }
        return names;
    }
}
