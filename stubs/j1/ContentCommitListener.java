// Stands in for the input-method library's commit-content listener.
package j1;

import android.os.Bundle;

public interface ContentCommitListener {
    boolean onCommitContent(InputContent content, int flags, Bundle opts);
}
