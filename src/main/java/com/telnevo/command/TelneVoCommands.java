/*
 * Registers a replacement for the server's time command and turns each subcommand into a call on
 * the per-server sun and moon controller. Brigadier parses the arguments, then each handler checks
 * them with the mode, duration or time parsers before calling the controller. Every branch except
 * status is gated by the same permission check. Handlers report back through one of two paths:
 * success feedback that returns 1, or a red error message from fail that returns 0.
 */
package com.telnevo.command;

import com.telnevo.controller.CommandResult;
import com.telnevo.controller.ControllerSnapshot;
import com.telnevo.controller.SunMoonController;
import com.telnevo.model.CelestialMode;
import com.telnevo.runtime.TelneVoRuntime;
import com.telnevo.status.StatusFormatter;
import com.telnevo.time.DurationParser;
import com.telnevo.time.TimeParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public final class TelneVoCommands {
    /**
     * Used only for tab suggestions; whether a mode is valid is decided by CelestialMode.parse, so
     * a name listed here but not parsed there is still rejected.
     */
    private static final List<String> MODES = List.of("default", "real-time", "reverse");
    /**
     * Makes set a short transition rather than an instant jump: set noon and transition 10s noon
     * end in the same scheduleTarget call.
     */
    private static final Duration SET_COMMAND_DURATION = Duration.ofSeconds(10L);

    private TelneVoCommands() {
    }

    /**
     * The old time node is removed first, because registering a node with an existing name merges
     * the new subcommands into the old tree instead of replacing it. Status has no permission
     * requirement, so anyone who can reach the time command can read it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        removeVanillaTimeCommand(dispatcher);
        // transition takes its duration before its target time, and set_length takes day before
        // night; handlers read the arguments by these names.
        dispatcher.register(Commands.m_82127_("time")
                .then(Commands.m_82127_("status").executes(TelneVoCommands::status))
                .then(Commands.m_82127_("mode")
                        .requires(TelneVoCommands::canMutate)
                        .then(Commands.m_82129_("mode", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(MODES, builder))
                                .executes(TelneVoCommands::setMode)))
                .then(Commands.m_82127_("freeze")
                        .requires(TelneVoCommands::canMutate)
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(List.of("true", "false"), builder))
                                .executes(TelneVoCommands::setFreeze)))
                .then(Commands.m_82127_("set")
                        .requires(TelneVoCommands::canMutate)
                        .then(Commands.m_82129_("time", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(
                                        List.of("midnight", "day", "noon", "night"), builder))
                                .executes(TelneVoCommands::setTime)))
                .then(Commands.m_82127_("transition")
                        .requires(TelneVoCommands::canMutate)
                        .then(Commands.m_82129_("duration", StringArgumentType.word())
                                .then(Commands.m_82129_("time", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(
                                                List.of("midnight", "day", "noon", "night"), builder))
                                        .executes(TelneVoCommands::transition))))
                .then(Commands.m_82127_("set_length")
                        .requires(TelneVoCommands::canMutate)
                        .then(Commands.m_82129_("day_length", StringArgumentType.word())
                                .then(Commands.m_82129_("night_length", StringArgumentType.word())
                                        .executes(TelneVoCommands::setLengths)))));
    }

    /**
     * The root is searched by name, so if no time command exists this does nothing.
     */
    private static void removeVanillaTimeCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandNode<CommandSourceStack> vanillaTime = dispatcher.getRoot().getChild("time");
        if (vanillaTime != null) {
            dispatcher.getRoot().getChildren().remove(vanillaTime);
        }
    }

    /**
     * The snapshot is taken at the current nanoTime, and each formatted line is sent to the source
     * as a separate message.
     */
    private static int status(CommandContext<CommandSourceStack> context) {
        ControllerSnapshot snapshot = controller(context).snapshot(System.nanoTime());
        for (String line : StatusFormatter.lines(snapshot)) {
            context.getSource().m_243053_(Component.m_237113_(line));
        }
        return 1;
    }

    private static int setMode(CommandContext<CommandSourceStack> context) {
        String value = StringArgumentType.getString(context, "mode");
        Optional<CelestialMode> mode = CelestialMode.parse(value);
        // A bad mode returns 0 before the controller is touched, so the current mode is kept.
        if (mode.isEmpty()) {
            return fail(context, "Invalid mode. Use default, real-time, or reverse.");
        }
        controller(context).setMode(mode.get());
        context.getSource().m_288197_(() -> Component.m_237113_(TelneVoMessages.mode(mode.get().id())), true);
        return 1;
    }

    private static int setFreeze(CommandContext<CommandSourceStack> context) {
        // Brigadier's bool argument has already rejected anything other than true or false, so
        // this handler has no failure path.
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        controller(context).setFreeze(enabled);
        context.getSource().m_288197_(() -> Component.m_237113_(
                "Freeze " + (enabled ? "enabled" : "disabled")), true);
        return 1;
    }

    private static int setLengths(CommandContext<CommandSourceStack> context) {
        String dayValue = StringArgumentType.getString(context, "day_length");
        String nightValue = StringArgumentType.getString(context, "night_length");
        // The reset path is taken only when both values are "default", in any case. If only one is
        // "default", it goes to DurationParser like any other value.
        if (nightValue.equalsIgnoreCase("default") && dayValue.equalsIgnoreCase("default")) {
            return resetLengths(context);
        }
        Optional<Duration> nightDuration = DurationParser.parse(nightValue);
        Optional<Duration> dayDuration = DurationParser.parse(dayValue);
        // If either length fails to parse, one shared error is sent and neither length is applied.
        if (nightDuration.isEmpty() || dayDuration.isEmpty()) {
            return fail(context, "Invalid length. Use combinations such as 30s1m1h.");
        }
        try {
            controller(context).configureDayNightLengths(dayDuration.get(), nightDuration.get());
        } catch (IllegalArgumentException exception) {
            return fail(context, exception.getMessage());
        }
        // Confirmation echoes the raw strings the user typed, for example "30s1m", not the parsed
        // Duration values.
        context.getSource().m_288197_(() ->
                Component.m_237113_(TelneVoMessages.setLength(dayValue, nightValue)), true);
        return 1;
    }

    private static int resetLengths(CommandContext<CommandSourceStack> context) {
        controller(context).resetDayNightLengths();
        context.getSource().m_288197_(() ->
                Component.m_237113_(TelneVoMessages.setLength("default", "default")), true);
        return 1;
    }

    private static int setTime(CommandContext<CommandSourceStack> context) {
        String value = StringArgumentType.getString(context, "time");
        Optional<TimeParser.ParsedTime> time = TimeParser.parse(value);
        if (time.isEmpty()) {
            return fail(context, "Invalid time. Use midnight, day, noon, or night.");
        }
        // The sender's name and the current nanoTime are passed along, and the returned
        // CommandResult decides whether the command counts as accepted.
        CommandResult result = controller(context).scheduleTarget(
                time.get().time(), time.get().label(), SET_COMMAND_DURATION, owner(context), System.nanoTime());
        return report(context, result, TelneVoMessages.setTime(time.get().label()));
    }

    private static int transition(CommandContext<CommandSourceStack> context) {
        String durationValue = StringArgumentType.getString(context, "duration");
        // Duration is checked before time, so if both are invalid only the duration error is
        // shown.
        Optional<Duration> duration = DurationParser.parse(durationValue);
        if (duration.isEmpty()) {
            return fail(context, "Invalid duration. Use values such as 30s, 5m, or 1h.");
        }
        String timeValue = StringArgumentType.getString(context, "time");
        Optional<TimeParser.ParsedTime> time = TimeParser.parse(timeValue);
        if (time.isEmpty()) {
            return fail(context, "Invalid time. Use midnight, day, noon, or night.");
        }
        // Uses the same controller call as setTime, with the user's duration instead of the fixed
        // ten seconds.
        CommandResult result = controller(context).scheduleTarget(
                time.get().time(), time.get().label(), duration.get(), owner(context), System.nanoTime());
        return report(context, result, TelneVoMessages.transition(time.get().label(), durationValue));
    }

    private static boolean canMutate(CommandSourceStack source) {
        // Gate for every branch except status; 2 is the level passed to the source's permission
        // check.
        return source.m_6761_(2);
    }

    private static SunMoonController controller(CommandContext<CommandSourceStack> context) {
        // The runtime is looked up from the source's server on each call, so the handlers hold no
        // controller reference between commands.
        return TelneVoRuntime.forServer(context.getSource().m_81377_()).controller();
    }

    private static String owner(CommandContext<CommandSourceStack> context) {
        return context.getSource().m_81368_();
    }

    /**
     * Turns a controller result into a command outcome: accepted results broadcast the prepared
     * message and return 1; others fall through to fail with the controller's own message.
     */
    private static int report(CommandContext<CommandSourceStack> context, CommandResult result, String message) {
        if (result.accepted()) {
            context.getSource().m_288197_(() -> Component.m_237113_(message), true);
            return 1;
        }
        return fail(context, result.message());
    }

    /**
     * Shared error path: the message is formatted red and sent to the source only, and the 0 it
     * returns marks the command as having had no successful result.
     */
    private static int fail(CommandContext<CommandSourceStack> context, String message) {
        context.getSource().m_81352_(Component.m_237113_(message).m_130940_(ChatFormatting.RED));
        return 0;
    }
}
