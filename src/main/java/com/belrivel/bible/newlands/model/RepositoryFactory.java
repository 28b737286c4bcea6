/*
 * Static entry point that hands out data sources, each method returning whatever its
 * implementation's getInstance gives. The return types are the interfaces, so callers depend only
 * on the contracts, and switching an implementation means changing only the matching method here.
 */
package com.belrivel.bible.newlands.model;

import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.SystemDataSource;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;

/**
 * Provide all the interface for all cases of data.
 */
public class RepositoryFactory {

    /**
     * Despite its general name, this returns the remote Bible source. The local one comes from
     * getLocalBibleDataSource.
     */
    public static BibleRemoteDataSource getBibleDataSource() {
        return BibleRemoteDataSourceImp.getInstance();
    }

    public static BibleLocalDataSource getLocalBibleDataSource(){
        return BibleLocalDataSourceImp.getInstance();
    }

    /**
     * Only a remote plan source is offered. No local plan source is exposed here.
     */
    public static PlanRemoteDataSource getRemotePlanDataSource() {
        return PlanRemoteDataSourceImp.getInstance();
    }

    /**
     * Named remote, but it returns SystemDataSourceImp, the only system source this factory
     * offers.
     */
    public static SystemDataSource getRemoteSystemDataSource() {
        return SystemDataSourceImp.getInstance();
    }
}
