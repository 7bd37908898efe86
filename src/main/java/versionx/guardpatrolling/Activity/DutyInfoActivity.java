/*
 * Shows read-only details of one duty, taken from the extras of the Intent that opened this
 * screen: its name, its start and end times run through Common.formatTime, the gap between rounds
 * and the count. The toolbar's up arrow is routed to the normal back behaviour.
 */
package versionx.guardpatrolling.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;

public class DutyInfoActivity extends AppCompatActivity {
    private TextView tv_duty_nm,
            tv_duty_sTm,
            tv_duty_eTm,
            tv_seq_nm,
            tv_seq_dur,
            tv_seq_count,
            tv_seq_gap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_info);
        initGUI();
    }

    private void initGUI()
    {
        Toolbar toolbar = findViewById(R.id.toolbar_dutyInfo);
        toolbar.setTitle("Duty Info");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_duty_nm = findViewById(R.id.tv_duty_name);
        tv_duty_sTm = findViewById(R.id.tv_duty_sTm);
        tv_duty_eTm = findViewById(R.id.tv_duty_eTm);

        tv_seq_count = findViewById(R.id.tv_duty_count);
        tv_seq_gap = findViewById(R.id.tv_duty_gap);

        // Views are filled only when the launcher put a dutyCount extra, otherwise they keep their
        // layout text. Gap and count are read as long extras with default 0, so an absent extra,
        // or one stored as an int, shows 0.
        if (getIntent().getExtras()!=null && getIntent().hasExtra("dutyCount")){
            tv_duty_nm.setText(getIntent().getStringExtra("dutyNm"));
            tv_duty_sTm.setText(Common.formatTime(getIntent().getStringExtra("dutyStm")));
            tv_duty_eTm.setText(Common.formatTime(getIntent().getStringExtra("dutyEtm")));
            tv_seq_gap.setText(getResources().getString(R.string.text_min,getIntent().getLongExtra("dutyGap",0)));
            tv_seq_count.setText(String.valueOf(getIntent().getLongExtra("dutyCount",0)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) acts like the system back button; the
        // superclass result is still returned.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
