// Replacement of the fused location library's request: interval, priority and smallest displacement.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
    public long interval;
    public int priority;
    public float smallestDisplacement;

    public void Initialize() {
    }

    public void SetInterval(long interval) {
        this.interval = interval;
    }

    public void SetPriority(int priority) {
        this.priority = priority;
    }

    public void SetSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
    }

    public Object getObject() {
        return this;
    }
}
