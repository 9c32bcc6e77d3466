// Stand-in for Minecraft's Commands: the server's command dispatcher, with the host's own
// gamerule, summon and kill, then the mods' commands, which Forge's RegisterCommandsEvent adds.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Unlike Minecraft's Commands, which builds every vanilla command, this stub builds only three.
 * Gamerule covers boolean rules alone. Summon takes a class name with key=value words and #tags
 * instead of an entity id and NBT. Kill takes a class simple name instead of an entity selector,
 * and it removes each match straight from the level after posting LivingDeathEvent. Its Forge
 * event carries only the dispatcher, and a failed parse goes back as the exception's plain
 * message.
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> gamerule = m_82127_("gamerule").requires(source -> source.m_6761_(2));
        for (GameRules.Key<?> key : GameRules.keys()) {
            gamerule.then(m_82127_(key.getId())
                .executes(context -> {
                    boolean value = context.getSource().m_81372_().m_7654_().booleanRule(key).get();
                    context.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + key.getId() + " is currently set to: " + value), false);
                    return 1;
                })
                .then(m_82127_("true").executes(context -> setRule(context.getSource(), key, true)))
                .then(m_82127_("false").executes(context -> setRule(context.getSource(), key, false))));
        }
        dispatcher.register(gamerule);
        dispatcher.register(m_82127_("summon").requires(source -> source.m_6761_(2))
            .then(m_82129_("entity", StringArgumentType.greedyString())
                .executes(context -> summon(context.getSource(), StringArgumentType.getString(context, "entity")))));
        dispatcher.register(m_82127_("kill").requires(source -> source.m_6761_(2))
            .then(m_82129_("entity", StringArgumentType.string())
                .executes(context -> kill(context.getSource(), StringArgumentType.getString(context, "entity")))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line, with or without its leading slash; a failure goes back to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String line) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private static int setRule(CommandSourceStack source, GameRules.Key<?> key, boolean value) {
        source.m_81372_().m_7654_().booleanRule(key).m_46246_(value, source.m_81372_().m_7654_());
        source.m_288197_(() -> Component.m_237113_("Gamerule " + key.getId() + " is now set to: " + value), true);
        return 1;
    }

    private static int summon(CommandSourceStack source, String spec) throws CommandSyntaxException {
        Entity entity = source.m_81372_().createEntity(spec);
        if (entity == null) {
            throw new CommandSyntaxException("Unknown entity: " + spec.strip().split("\\s+")[0]);
        }
        if (!source.m_81372_().addFreshEntity(entity)) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        source.m_288197_(() -> Component.m_237113_("Summoned new " + entity.getClass().getSimpleName()), true);
        return 1;
    }

    /** Kills each entity of the level whose class has the given simple name. */
    private static int kill(CommandSourceStack source, String name) throws CommandSyntaxException {
        ServerLevel level = source.m_81372_();
        List<Entity> killed = level.getEntities().stream().filter(entity -> entity.getClass().getSimpleName().equals(name)).toList();
        if (killed.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        for (Entity entity : killed) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
            level.getEntities().remove(entity);
        }
        source.m_288197_(() -> Component.m_237113_(killed.size() == 1 ? "Killed " + name : "Killed " + killed.size() + " entities"), true);
        return killed.size();
    }
}
