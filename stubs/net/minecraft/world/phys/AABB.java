// Stand-in for Minecraft/Forge: an axis-aligned box (AABB), plain host code.
package net.minecraft.world.phys;

/**
 * Unlike Minecraft's AABB, this stub does not override equals or hashCode, so two boxes with the
 * same corners are equal only when they are the same object.
 */
public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public static AABB m_165882_(Vec3 center, double xs, double ys, double zs) {
        return new AABB(center.f_82479_ - xs / 2, center.f_82480_ - ys / 2, center.f_82481_ - zs / 2,
                center.f_82479_ + xs / 2, center.f_82480_ + ys / 2, center.f_82481_ + zs / 2);
    }

    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    public double m_82362_() { return f_82291_ - f_82288_; }
    public double m_82376_() { return f_82292_ - f_82289_; }
    public double m_82385_() { return f_82293_ - f_82290_; }

    public double getSize() { return (m_82362_() + m_82376_() + m_82385_()) / 3; }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** The box stretched by the movement, as the swept space of a move. */
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(Math.min(f_82288_, f_82288_ + x), Math.min(f_82289_, f_82289_ + y), Math.min(f_82290_, f_82290_ + z),
                Math.max(f_82291_, f_82291_ + x), Math.max(f_82292_, f_82292_ + y), Math.max(f_82293_, f_82293_ + z));
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
