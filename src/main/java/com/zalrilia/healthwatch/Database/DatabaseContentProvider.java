/*
 * Supplies the ActiveAndroid configuration that this content provider uses when it starts,
 * registering each model class that the database layer maps.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;

public class DatabaseContentProvider extends ContentProvider {
    @Override
    protected Configuration getConfiguration() {
        // A model left out of these addModelClass calls is not registered with ActiveAndroid
        // through this configuration.
        Configuration.Builder builder = new Configuration.Builder(getContext());
        builder.addModelClass(Inspections.class);
        builder.addModelClass(Location.class);
        builder.addModelClass(Indicators.class);
        builder.addModelClass(Users.class);
        builder.addModelClass(SaveIndicators.class);
        builder.addModelClass(Vehicle.class);
        builder.addModelClass(ClosedMaster.class);
        builder.addModelClass(ClosedDetail.class);

        return builder.create();
    }
}
