package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Picks a file to import. The system picker filters by type only, so a picked file whose name does
 * not fit the request's filter gives null, as a cancel does.
 */
public class ImportContract extends ActivityResultContract<PickRequest, Uri> {
    private String filter;

    @Override
    public Intent createIntent(Context context, PickRequest request) {
        filter = request.filter;
        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (uri == null || filter == null) {
            return uri;
        }
        return displayName(uri).matches(filter.replace(".", "\\.").replace("*", ".*")) ? uri : null;
    }

    /** The name of a picked file. */
    public static String displayName(Uri uri) {
        try (Cursor c = MyContext.getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (Exception e) {
            DebugLogger.logException(e);
        }
        return String.valueOf(uri.getLastPathSegment());
    }
}
