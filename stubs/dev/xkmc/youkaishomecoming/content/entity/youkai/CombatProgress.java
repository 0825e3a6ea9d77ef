// Stand-in for the youkai mod's CombatProgress.
package dev.xkmc.youkaishomecoming.content.entity.youkai;

public class CombatProgress {
    public float progress;
}
