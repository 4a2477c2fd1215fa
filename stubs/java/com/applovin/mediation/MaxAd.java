// Stand-in for AppLovin MAX (com.applovin.mediation), written for this project.
package com.applovin.mediation;

public interface MaxAd {
}
