/*
 * Builds a two-column grid of the screens a subclass lists by class name. super.onCreate applies
 * the theme and calls setupContentView, which inflates the layout and attaches the adapter. The
 * action bar is then set from the subclass's title and root flag. Each cell resolves its name
 * within the package to a component, shows that activity's manifest label, and starts it through
 * Navigator when tapped.
 */
package com.mivorio.dev623845.app700867;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen whose content is a grid with one cell per screen in getActivityClasses(), labelled as
 * in the manifest; a tap opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the theme and the content view are already in place when
        // the title and Up arrow are set.
        setupActionBar();
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.photo_index_main);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // 2 is the column count the layout manager starts from.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter());
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read once per adapter. Its length is the item count, and a position indexes it directly.
         */
        private final String[] names = getActivityClasses();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.dashboard_entry, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ComponentName screen = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + '.' + names[position]);
            TextView label = (TextView) holder.itemView;
            try {
                // Shows the manifest label. A name with no matching activity falls back to the raw
                // array entry.
                label.setText(getPackageManager().getActivityInfo(screen, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                label.setText(names[position]);
            }
            // screen is final so the lambda can capture the component bound at this position.
            label.setOnClickListener(view -> Navigator.launch(MivorioRecyclerActivity.this, new Intent().setComponent(screen)));
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }
}
