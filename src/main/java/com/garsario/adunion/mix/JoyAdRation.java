/*
 * Picks ad names at random in proportion to integer weights. addAd appends a name with its weight
 * and adds that weight to a running total. getAd draws a point in [0, total) and walks the list in
 * insertion order until the cumulative weight reaches that point.
 */
package com.garsario.adunion.mix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class JoyAdRation {

    // Add ad with its distribution weight.
    public void addAd(String adName, int adWeight) {

        if (mAdRationList == null) {
            mAdRationList = new ArrayList<RationUnit>();
        }

        RationUnit ru = new RationUnit();

        ru.setAdName(adName);
        ru.setAdWeight(adWeight);

        totalWeight += adWeight;

        mAdRationList.add(ru);
    }

    // Randomly pick ad.
    public String getAd() {

        String pad = null;

        Random r = new Random();

        // A value between 0.0 and 1.0
        double d = r.nextDouble();

        // Example: A has weight 1 and B has weight 3, so the total is 4; d = 0.5 gives a target of
        // 2, the running sums are 1 then 4, and B is picked. Only d below 0.25 picks A.
        double targetWeight = totalWeight * d;

        double currentWeight = 0;

        RationUnit ru = null;

        // With an empty list the loop never runs, ru stays null and null is returned.
        for (Iterator<RationUnit> iterator = mAdRationList.iterator(); iterator.hasNext();) {

            ru = iterator.next();

            currentWeight += ru.getAdWeight();

            if (currentWeight >= targetWeight) {

                break;
            }
        }

        if (ru != null) {
            pad = ru.getAdName();
        }

        return pad;
    }

    public class RationUnit {
        public String getAdName() {
            return adName;
        }

        public int getAdWeight() {
            return adWeight;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdWeight(int adWeight) {
            this.adWeight = adWeight;
        }

        private String adName;
        private int adWeight;
    }

    /**
     * Insertion order decides which slice of the weight range each ad covers.
     */
    private List<RationUnit> mAdRationList = new ArrayList<RationUnit>();

    // total distribution weight.
    private int totalWeight = 0;
}
