// Stand-in for JujutsuCraft's SpawnLevel1Procedure, the host mod's own lowest spawn check. It is
// not rebuilt: this stand-in lets every spawn through.
package net.mcreator.jujutsucraft.procedures;

public class SpawnLevel1Procedure {
    public static boolean execute() {
        return true;
    }
}
