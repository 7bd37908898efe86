/* Stand-in for com.devlomi:record-view (not served). */
package com.devlomi.record_view;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
