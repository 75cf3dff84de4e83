package com.norsarel.retail.jpos.services.scale;

/**
 * A weight reported by the model layer (message 112: int weight, int status). With status 0 it
 * becomes a DataEvent carrying the weight; any other status becomes an ErrorEvent.
 */
public class ScaleWeightEvent {
    private int nWeight;
    private int nStatus;

    /**
     * @param nWeight the weight reported by the scale
     * @param nStatus the model-layer status of the reading, 0 for a good weight
     */
    public ScaleWeightEvent(int nWeight, int nStatus) {
        this.nWeight = nWeight;
        this.nStatus = nStatus;
    }

    /**
     * @return the weight reported by the scale
     */
    public int getScaleWeight() {
        return nWeight;
    }

    /**
     * @return the model-layer status of the reading
     */
    public int getWeightStatus() {
        return nStatus;
    }
}
