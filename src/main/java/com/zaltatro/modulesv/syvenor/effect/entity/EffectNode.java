/*
 * Holds a named effect with a layer and a priority. Nodes are ordered by priority and then by
 * name, and can be cloned, serialized or passed through a Parcel. writeToParcel writes name, layer
 * and priority in that order, and the Parcel constructor reads them back in the same order, so the
 * two must change together.
 */
package com.zaltatro.modulesv.syvenor.effect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class EffectNode implements Comparable, Serializable, Cloneable, Parcelable {
    public String name = "";
    private int layer;
    private int priority;

    public EffectNode(int layer, int priority) {
        this.layer = layer;
        this.priority = priority;
    }

    public int getLayer() {
        return layer;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return (EffectNode) super.clone();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Comparing against anything that is not an EffectNode throws ClassCastException from this
        // cast.
        EffectNode segmentTimeEffect = (EffectNode) o;
        // Subtraction gives the priority order; for example, priority 2 against 5 yields -3, so
        // this node sorts first. Priorities very far apart can overflow int.
        int result = priority - segmentTimeEffect.priority;
        // A null name on this node is replaced with the empty string in place, so comparing can
        // modify this object.
        if (null == name) {
            name = "";
        }
        String segmentName = segmentTimeEffect.name;
        if (null == segmentName) {
            segmentName = "";
        }
        // Names only break ties: with equal priorities, names "a" and "b" give a negative result.
        if (0 == result) {
            result = name.compareTo(segmentName);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(layer);
        dest.writeInt(priority);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EffectNode that = (EffectNode) o;

        if (layer != that.layer) return false;
        if (priority != that.priority) return false;
        // Layer is checked here but not in compareTo, so two nodes can compare as 0 and still be
        // unequal.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, so equal nodes get equal hashes.
        int result = name.hashCode();
        result = 31 * result + layer;
        result = 31 * result + priority;
        return result;
    }

    public int getPriority() {
        return priority;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    protected EffectNode(Parcel in) {
        name = in.readString();
        layer = in.readInt();
        priority = in.readInt();
    }

    public static final Parcelable.Creator<EffectNode> CREATOR = new Parcelable.Creator<EffectNode>() {
        @Override
        public EffectNode createFromParcel(Parcel in) {
            return new EffectNode(in);
        }

        @Override
        public EffectNode[] newArray(int size) {
            return new EffectNode[size];
        }
    };
}
