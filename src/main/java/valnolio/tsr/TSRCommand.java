/*
 * Registers a /tsr command with three subcommands that read or change the death record kept in
 * TSRSavedData. status lists each name in KNOWN_CHARACTERS as alive or dead and then any other id
 * the record holds as dead. revive clears one id and reset clears all of them. Each handler
 * fetches TSRSavedData through source.m_81372_() at call time and returns 1.
 */
package valnolio.tsr;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public class TSRCommand {

    /**
     * Drives both the status listing and the revive suggestions. getCharacterId's class table
     * never yields "sukuna", so that id can only come from a tag or a stored key.
     */
    private static final List<String> KNOWN_CHARACTERS = List.of(
        "gojo", "yuji", "megumi", "maki", "yuta", "geto", "naoya", "toji", "sukuna", "rika", "uro", "ryu", "dhruv", "cursed112"
    );

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tsr")
            .requires(source -> source.m_6761_(2)) // Require permission level 2
                .then(Commands.m_82127_("status")
                    .executes(TSRCommand::showStatus)
                )
                .then(Commands.m_82127_("revive")
                    .then(Commands.m_82129_("character", StringArgumentType.string())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(KNOWN_CHARACTERS, builder))
                        .executes(TSRCommand::reviveCharacter)
                    )
                )
                .then(Commands.m_82127_("reset")
                    .executes(TSRCommand::resetDeaths)
                )
        );
    }

    private static int showStatus(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TSRSavedData data = TSRSavedData.get(source.m_81372_());

        source.m_288197_(() -> Component.m_237113_("=== Shibuya Rule Hardcore Status ===").m_130940_(ChatFormatting.GOLD), false);
        
        // Known ids always appear, each marked DEAD or ALIVE by data.isKilled.
        for (String charId : KNOWN_CHARACTERS) {
            boolean isKilled = data.isKilled(charId);
            String name = getCharacterDisplayName(charId);
            Component statusComponent = isKilled 
                ? Component.m_237113_("DEAD").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD) 
                : Component.m_237113_("ALIVE").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD);
            
            source.m_288197_(() -> Component.m_237113_("- " + name + " (" + charId + "): ").m_7220_(statusComponent), false);
        }

        // Check custom/other killed entities
        for (String charId : data.getKilledCharacters()) {
            if (!KNOWN_CHARACTERS.contains(charId)) {
                source.m_288197_(() -> Component.m_237113_("- " + charId + ": ").m_7220_(Component.m_237113_("DEAD").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)), false);
            }
        }

        return 1;
    }

    private static int reviveCharacter(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // Lower-cased so "Gojo" and "gojo" reach the same record, matching the lower-case ids
        // produced from tags, stored keys and the name table.
        String charId = StringArgumentType.getString(context, "character").toLowerCase();
        TSRSavedData data = TSRSavedData.get(source.m_81372_());

        // Any false result from revive gets the one error message, which names both the not-dead
        // and the untracked case.
        if (data.revive(charId)) {
            source.m_288197_(() -> Component.m_237113_("Successfully revived " + getCharacterDisplayName(charId) + "!").m_130940_(ChatFormatting.GREEN), true);
        } else {
            source.m_81352_(Component.m_237113_(getCharacterDisplayName(charId) + " (" + charId + ") was not dead or not tracked."));
        }

        return 1;
    }

    private static int resetDeaths(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TSRSavedData data = TSRSavedData.get(source.m_81372_());

        // resetAll is called unconditionally, and the success message is sent whatever it changed.
        data.resetAll();
        source.m_288197_(() -> Component.m_237113_("Shibuya Rule death history has been completely reset! All characters revived.").m_130940_(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Ids missing from the switch fall to default and are shown as themselves, so "nobara" prints
     * as nobara.
     */
    private static String getCharacterDisplayName(String charId) {
        return switch (charId) {
            case "gojo" -> "Gojo Satoru";
            case "yuji" -> "Itadori Yuji";
            case "megumi" -> "Fushiguro Megumi";
            case "maki" -> "Zenin Maki";
            case "yuta" -> "Okkotsu Yuta";
            case "geto" -> "Geto Suguru";
            case "naoya" -> "Zenin Naoya";
            case "toji" -> "Fushiguro Toji";
            case "sukuna" -> "Ryomen Sukuna";
            case "rika" -> "Orimoto Rika";
            case "uro" -> "Takako Uro";
            case "ryu" -> "Ryu Ishigori";
            case "dhruv" -> "Dhruv Lakdawalla";
            case "cursed112" -> "Cursed Spirit Grade 1.5";
            default -> charId;
        };
    }
}
