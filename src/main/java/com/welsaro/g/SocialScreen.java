/*
 * Draws and handles input for a two-panel social overlay: a friends list with search, a request
 * view and a party banner on the left, and tabbed private chats on the right. Every position comes
 * from geometry helpers derived from the screen's width and height. Each click handler repeats the
 * offsets its draw method used, so hit boxes only line up while both are changed together. The
 * open chat tabs and the active chat are static, so they outlive the screen. Friends, messages,
 * party and voice data and their actions all go through managers reached from Core.INSTANCE.
 */
package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SocialScreen extends BaseScreen {

    /**
     * Space between the two panels, also used as the bottom margin under the friends list in
     * listHeight.
     */
    private static final float GAP = 6;

    /**
     * Layout sizes in the same units as width and height; the click handlers and the draw methods
     * both read these, which keeps hit boxes and drawing in step.
     */
    private static final float HEADER = 44;
    private static final float ROW = 24;
    private static final float TAB_BAR = 30;
    private static final float INPUT = 22;
    private static final float TAB_WIDTH = 104;
    private static final float INVITE_BOX = 24;
    private static final float PARTY_BOX = 38;

    /** Status color for friends playing in a world. */
    private static final int STATUS_PLAYING = 0xFFFFC857;
    /** Light blue for friends online outside a world. */
    private static final int STATUS_LAUNCHER = 0xFF4FA3FF;

    /** Comma-grouped coin amount, e.g. 12,500. */
    private static String coinText(int coins) {
        // Negative balances are shown as 0. Commas go before each digit whose distance from the
        // end is a multiple of three: for 12500, raw is "12500" (length 5), and at i = 2, (5 - 2)
        // % 3 == 0, giving "12,500".
        String raw = Integer.toString(Math.max(0, coins));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < raw.length(); ++i) {
            if (i > 0 && (raw.length() - i) % 3 == 0) out.append(',');
            out.append(raw.charAt(i));
        }
        return out.toString();
    }
    /**
     * Red, reused for the unread badge, remove and deny buttons, last-seen times and the close
     * hover, not only for offline friends.
     */
    private static final int STATUS_OFFLINE = 0xFFE5484D;
    private static final int BUBBLE_THEIRS = 0xFF24222F;
    private static final int BUBBLE_MINE = 0xFF2C5E7A;

    // -- Chat tabs are remembered across opens for the rest of the session ----
    private static final List<UUID> OPEN_CHATS = new ArrayList<>();
    /**
     * The conversation shown in the right panel; null shows the "Your messages" placeholder
     * instead of tabs and input. Because it is static, it survives closing and reopening the
     * screen, as OPEN_CHATS does.
     */
    private static UUID active;

    private TextField search;
    private TextField message;

    private boolean showRequests;
    private float listScroll, chatScroll;
    /**
     * Index of the first chat tab drawn. It is re-clamped by drawTabs and closeChat, because
     * OPEN_CHATS can shrink or the panel can narrow between frames.
     */
    private int tabOffset;

    /** Set on the first render; the open key only closes the screen after that. */
    private boolean shown;

    /** Opens the screen with {@code uuid}'s conversation active. */
    public static SocialScreen chatWith(UUID uuid) {
        // The UUID is added only if absent, so each chat has at most one tab. No layout is
        // computed here, because the screen has no size yet.
        if (!OPEN_CHATS.contains(uuid)) OPEN_CHATS.add(uuid);
        active = uuid;
        return new SocialScreen();
    }

    // -- Geometry ------------------------------------------------------------

    private float totalWidth() { return Math.min(width - 24, 470); }
    /**
     * Panels are capped at 470 by 300 and keep a 12 margin on each side. For a 854x480 screen:
     * total 470x300 at (192, 90), left panel 170 wide, right panel at x 368 and 294 wide.
     */
    private float totalHeight() { return Math.min(height - 24, 300); }
    private float leftX() { return (width - totalWidth()) / 2f; }
    private float totalY() { return (height - totalHeight()) / 2f; }
    private float leftWidth() { return Math.min(170, totalWidth() * 0.4f); }
    private float rightX() { return leftX() + leftWidth() + GAP; }
    private float rightWidth() { return totalWidth() - leftWidth() - GAP; }

    /**
     * The list starts below the header, the search row (8 + 18 gap), the request/add row and the
     * title (13 + 2 + title height), plus the party area. This must match the contentY steps in
     * drawFriendsPanel and clickFriendsPanel.
     */
    private float listTop() { return totalY() + HEADER + 21 + 41 + partyHeight(); }
    /**
     * Adds 28 for a pending invite box and 42 for the party box, each including a 4 gap, so the
     * list moves down when either appears.
     */
    private float partyHeight() {
        float h = 0;
        if (!party().getInvites().isEmpty()) h += INVITE_BOX + 4;
        if (party().inParty()) h += PARTY_BOX + 4;
        return h;
    }
    private float listHeight() { return totalY() + totalHeight() - GAP - listTop(); }

    private float chatTop() { return totalY() + TAB_BAR; }
    /**
     * The chat area spans from under the tab bar to above the input plus its 7 margins. With a
     * height of 300 this is 300 - 30 - 22 - 14 = 234.
     */
    private float chatHeight() { return totalHeight() - TAB_BAR - INPUT - 14; }
    private float inputY() { return totalY() + totalHeight() - INPUT - 7; }

    // -- Init ----------------------------------------------------------------

    @Override
    public void init() {
        // init can run again on an existing screen, for example after a resize, and rebuilds both
        // fields, so their text is read first and restored below.
        String searchText = search == null ? "" : search.getText();
        String messageText = message == null ? "" : message.getText();

        search = addWidget(new TextField(leftX() + 22, totalY() + HEADER + 8,
                leftWidth() - 52, 18)
                .placeholder("Search or add a friend").maxLength(16).onEnter(this::addFriend));
        search.background = false;
        search.setText(searchText);

        message = addWidget(new TextField(rightX() + 14, inputY() + 2,
                rightWidth() - 50, 18)
                .placeholder("Message").maxLength(256).onEnter(this::sendMessage));
        message.background = false;
        message.setText(messageText);
        // With no active chat, the message field is hidden and unfocused, so typing goes to the
        // search field.
        message.visible = active != null;
        if (active != null) message.setFocused(true);

        // Tell the social manager which chat is on screen.
        Core.INSTANCE.getSocialManager().setViewing(active);
    }

    @Override
    public void onClose() {
        // Clears the viewed chat so the social manager no longer treats any conversation as on
        // screen once the overlay is gone.
        Core.INSTANCE.getSocialManager().setViewing(null);
    }

    @Override
    public boolean pausesGame() {
        return false;
    }

    // -- Helpers -------------------------------------------------------------

    private static SocialManager social() { return Core.INSTANCE.getSocialManager(); }
    private static PartyManager party() { return Core.INSTANCE.getPartyManager(); }

    private static boolean connected() {
        return Core.INSTANCE.getSocketManager().isAuthenticated();
    }

    private List<Friend> visibleFriends() {
        // The filter is a case-insensitive substring match on the trimmed query; an empty query
        // keeps every friend in manager order.
        String q = search.getText().trim().toLowerCase(Locale.ROOT);
        List<Friend> out = new ArrayList<>();
        for (Friend friend : social().getFriends()) {
            if (!q.isEmpty() && !friend.getName().toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(friend);
        }
        return out;
    }

    private List<Friend> requestRows() {
        // Incoming requests come first, then outgoing ones; this order is what the row index in
        // clickFriendsPanel is resolved against.
        List<Friend> out = new ArrayList<>(social().getIncoming());
        out.addAll(social().getOutgoing());
        return out;
    }

    private boolean isIncoming(Friend friend) {
        return social().getIncoming().contains(friend);
    }

    /**
     * Used both by friend rows and by tab clicks. Scroll resets to 0 so the newest messages are in
     * view, and focus moves from search to the message field.
     */
    private void openChat(UUID uuid) {
        if (!OPEN_CHATS.contains(uuid)) OPEN_CHATS.add(uuid);
        active = uuid;
        chatScroll = 0;
        // Keep the open chat's tab in view.
        tabOffset = Math.max(tabOffset, OPEN_CHATS.indexOf(uuid) - visibleTabs() + 1);
        tabOffset = Math.min(tabOffset, OPEN_CHATS.indexOf(uuid));
        message.visible = true;
        message.setFocused(true);
        search.setFocused(false);
        social().setViewing(uuid);
        // getConversation is called here so the manager has the conversation before the next
        // render asks for it.
        social().getConversation(uuid); // called for its side effect; the result is unused
    }

    private void closeChat(UUID uuid) {
        int index = OPEN_CHATS.indexOf(uuid);
        OPEN_CHATS.remove(uuid);
        if (uuid.equals(active)) {
            // Picks the tab left of the closed one, or the new first tab when the first was
            // closed. For [A, B, C] with B active, closing B leaves [A, C] and activates A. When
            // the UUID was not open, index is -1 and nothing here changes unless it was active.
            active = OPEN_CHATS.isEmpty() ? null : OPEN_CHATS.get(Math.max(0, index - 1));
            chatScroll = 0;
            social().setViewing(active);
            message.visible = active != null;
        }
        // size - visibleTabs can be negative when few chats are open, so the outer max keeps the
        // offset at 0.
        tabOffset = Math.max(0, Math.min(tabOffset, OPEN_CHATS.size() - visibleTabs()));
    }

    private int visibleTabs() {
        // Tabs are a fixed 104 wide and 40 is kept for the scroll arrows; at least one tab always
        // shows. For a right panel 294 wide: (294 - 40) / 104 = 2.44, which rounds down to 2.
        return Math.max(1, (int) ((rightWidth() - 40) / TAB_WIDTH));
    }

    private void addFriend() {
        String name = search.getText().trim();
        // Names must be 1 to 16 letters, digits or underscores. The field's maxLength of 16 keeps
        // input within that length, so only blank input or other characters reach the error.
        if (!name.matches("[A-Za-z0-9_]{1,16}")) {
            search.setFocused(true);
            Core.INSTANCE.getNotificationManager().push("Friends",
                    "Type a Minecraft username, then press Add Friend.", Notification.Kind.ERROR);
            return;
        }
        if (!connected()) {
            Core.INSTANCE.getNotificationManager().push("Friends", "You're not connected to Welsaro.",
                    Notification.Kind.ERROR);
            return;
        }
        // The field is cleared only once a request has been handed to the manager, so a rejected
        // name stays for editing.
        social().sendFriendRequest(name);
        search.setText("");
    }

    private void sendMessage() {
        // Blank checks use the trimmed text, but the untrimmed text is what gets sent.
        if (active == null || message.getText().trim().isEmpty()) return;
        if (!connected()) {
            Core.INSTANCE.getNotificationManager().push("Messages", "You're not connected to Welsaro.",
                    Notification.Kind.ERROR);
            return;
        }
        social().sendMessage(active, message.getText());
        message.setText("");
        // Jumps back to the newest messages so the sent message is visible.
        chatScroll = 0;
    }

    // -- Render --------------------------------------------------------------

    @Override
    public void render(int mouseX, int mouseY, float partialTick) {
        // Marks the screen as drawn; keyPressed only lets the open key close the screen after
        // this.
        this.shown = true;
        if (inWorld()) {
            // In a world, the game shows through a half-transparent dark overlay; in menus, the
            // menu background is drawn instead.
            Draw.drawRect(0, 0, width, height, 0x80000000);
        } else {
            Draw.drawMenuBackground(width, height);
        }

        drawFriendsPanel(mouseX, mouseY);
        drawChatPanel(mouseX, mouseY);

        // Widgets such as the text fields draw after both panels, so they sit on top of the field
        // backgrounds drawn below.
        super.render(mouseX, mouseY, partialTick); // widgets last, on top of everything
    }

    private void drawFriendsPanel(int mouseX, int mouseY) {
        float x = leftX(), y = totalY(), w = leftWidth();
        Widgets.drawPanel(x, y, w, totalHeight());

        // Header: your own head, online state and coin balance.
        Draw.drawRoundedGradient(x, y, w, HEADER, 8, 0xFF7C5CFF, 0xFF5B3FD9);
        // The gradient is rounded on every corner, so an 8-high strip ending at the header's
        // bottom edge squares off the lower corners.
        Draw.drawRect(x, y + HEADER - 6 - 2, w, 8, 0xFF5B3FD9); // flatten the bottom corners

        UUID me = Identity.self();
        if (me != null) Draw.drawHead(me, x + 10, y + 10, 24);

        String name = Core.platform().session() != null ? Core.platform().session().getName() : "You";
        TextFont nameFont = Fonts.bold(10);
        nameFont.drawString(nameFont.trim(name, w - 70), x + 40, y + 11, 0xFFFFFFFF);

        // The online dot and the status text both follow the socket's authenticated state, not the
        // friends data.
        String status = connected() ? selfStatus() : "Offline";
        Draw.drawCircle(x + 43, y + 29, 2.2f, connected() ? 0xFF3DDC84 : 0xFF6E6C80);
        Fonts.medium(6.5f).drawString(Fonts.medium(6.5f).trim(status, w - 70), x + 48, y + 26, 0xE6FFFFFF);

        Widgets.drawClose("social-close", x + w - 18 - 6, y + 6, mouseX, mouseY);

        if (connected()) {
            String coins = coinText(social().getCoins());
            TextFont coinFont = Fonts.bold(8);
            float coinWidth = coinFont.getWidth(coins);
            // The balance is right-aligned 10 from the panel edge, and the coin icon sits 7 left
            // of the text's start.
            float coinX = x + w - 10 - coinWidth;
            coinFont.drawString(coins, coinX, y + 27, 0xFFF6C445);
            Fonts.icons(7).drawIcon('\ueb2e', coinX - 7, y + 30, 0xFFF6C445); // coin icon
        }

        float contentY = y + HEADER + 8;

        // Search field, with an add button inside it.
        Draw.drawRoundedRect(x + 8, contentY, w - 16, 18, 9, 0xFF16151E);
        Draw.drawRoundedOutline(x + 8, contentY, w - 16, 18, 9, 1,
                search.isFocused() ? Colors.withAlpha(0xFF7C5CFF, 180) : 0x1CFFFFFF);
        Fonts.icons(8).drawIcon('\ueb1c', x + 16, contentY + 9, 0xFF6E6C80);
        // This add button has the same 14-square box at x + w - 26 that clickFriendsPanel tests.
        Widgets.drawIconButton("social-add-arrow", '\uea1f', x + w - 26, contentY + 2, 14, 0xFF7C5CFF, mouseX, mouseY);

        // Each contentY step here is repeated in clickFriendsPanel and folded into listTop;
        // changing one without the others misplaces hit boxes.
        contentY += 25;

        // Pending-request toggle and an explicit Add Friend action.
        int incoming = social().getIncoming().size();
        TextFont tab = Fonts.medium(7);
        // The label names the incoming count only, and uses the singular for exactly one: "View 1
        // request", "View 3 requests".
        String tabText = showRequests ? "Back to friends"
                : "View " + incoming + " request" + (incoming == 1 ? "" : "s");
        tab.drawString(tabText, x + 10, contentY,
                hovered(mouseX, mouseY, x + 10, contentY - 2, tab.getWidth(tabText), 10) ? 0xFFFFFFFF
                        : incoming > 0 && !showRequests ? 0xFF9F8CFF : 0xFFB4B2C2);

        String addLabel = "Add Friend";
        float addX = x + w - 10 - tab.getWidth(addLabel);
        tab.drawString(addLabel, addX, contentY,
                hovered(mouseX, mouseY, addX, contentY - 2, tab.getWidth(addLabel), 10) ? 0xFFFFFFFF : 0xFFB4B2C2);

        contentY += 13;

        // Party banner (rendered even outside a party, when there's an invite).
        drawParty(x, contentY, w, mouseX, mouseY);
        // The extra 2 plus the label height put the list top 14 below this label, matching
        // listTop's constants.
        contentY += partyHeight() + 2;

        Fonts.bold(7).drawString(showRequests ? "REQUESTS" : "FRIENDS", x + 10, contentY, 0xFFFFFFFF);
        if (!showRequests) {
            String summary = social().getOnlineFriendCount() + "/" + social().getFriends().size() + " online";
            Fonts.medium(6.5f).drawString(summary, x + w - 10 - Fonts.medium(6.5f).getWidth(summary), contentY + 0.5f, 0xFF6E6C80);
        }

        // The scrollable list.
        List<Friend> rows = showRequests ? requestRows() : visibleFriends();
        float contentHeight = rows.size() * ROW;
        float visible = listHeight();
        // Clamps the scroll to between 0 and the overflow. For 10 rows (240) in a 150-high view,
        // the range is 0 to 90; when rows fit, the scroll is forced to 0.
        listScroll = Math.max(0, Math.min(Math.max(0, contentHeight - visible), listScroll));
        // Only the vertical range is checked; rows check the horizontal range themselves.
        boolean listHovered = mouseY >= listTop() && mouseY < listTop() + visible;

        Draw.scissor(x, listTop(), w, visible);
        float rowY = listTop() - listScroll;
        for (Friend friend : rows) {
            // Rows wholly above or below the clipped view are skipped, but rowY still advances so
            // later rows keep their places.
            if (rowY + ROW >= listTop() && rowY <= listTop() + visible) {
                // Outside the list band, -1 is passed as mouseX. The panel sits at least 12 from
                // the screen edge, so -1 is left of every row and none count as hovered while the
                // pointer is over clipped rows.
                if (showRequests) drawRequestRow(friend, x + 4, rowY, w - 8, listHovered ? mouseX : -1, mouseY);
                else drawFriendRow(friend, x + 4, rowY, w - 8, listHovered ? mouseX : -1, mouseY);
            }
            rowY += ROW;
        }
        Draw.endScissor();

        if (rows.isEmpty()) {
            // The hint is checked in priority order: being disconnected hides the other reasons,
            // then request mode, then a search with no match, then an empty friends list.
            String hint = !connected() ? "Not connected to Welsaro right now."
                    : showRequests ? "No pending requests."
                    : !search.getText().trim().isEmpty() ? "No friends match - press Enter to add them."
                    : "No friends yet - add someone above!";
            float hintY = listTop() + visible / 2;
            Fonts.icons(18).drawIcon('\uebf2', x + w / 2, hintY - 12, 0x40FFFFFF);
            drawWrappedCentered(Fonts.medium(7), hint, x + w / 2, hintY + 2, w - 24, 0xFF6E6C80);
        }
    }

    /** Your own status line under your name in the panel header. */
    private String selfStatus() {
        Platform client = Core.platform();
        if (!client.inWorld()) return "Online \u00b7 In menus";
        if (client.isSingleplayer()) return "Online \u00b7 Singleplayer";

        // A known server name is shown when the lookup finds one; otherwise the raw address is
        // shown.
        String server = ServerNames.nameFor(client.serverAddress());
        return "Playing \u00b7 " + (server != null ? server : client.serverAddress());
    }

    private void drawFriendRow(Friend friend, float x, float y, float w, int mouseX, int mouseY) {
        boolean hovered = hovered(mouseX, mouseY, x, y, w, ROW - 2);
        boolean selected = friend.getUuid().equals(active);
        // The highlight animates per friend and stays on for the selected chat's friend even
        // without hover.
        float hover = Animations.hover("social-row" + friend.getUuid(), hovered || selected);
        if (hover > 0.01f) {
            Draw.drawRoundedRect(x, y, w, ROW - 2, 6, Colors.withAlpha(0xFFFFFF, (int) (16 * hover)));
        }

        Draw.drawHead(friend.getUuid(), x + 5, y + 3, 16);
        if (!friend.isOnline()) {
            Draw.drawRoundedRect(x + 5, y + 3, 16, 16, 2, 0x70000000);
        }
        if (friend.getUnread() > 0) {
            // The badge shows counts up to 9 and "9+" above that, in a circle over the head's
            // top-right corner.
            String count = friend.getUnread() > 9 ? "9+" : String.valueOf(friend.getUnread());
            Draw.drawCircle(x + 20, y + 4, 4.5f, STATUS_OFFLINE);
            Fonts.bold(5.5f).drawCentered(count, x + 20, y + 4 - Fonts.bold(5.5f).getHeight() / 2 + 0.3f, 0xFFFFFFFF);
        }

        // Name in the player's role colour (white with no role or the default one).
        Role role = friend.getRole();
        int nameColor = role != null && !role.isDefault() ? role.getColor() : 0xFFFFFFFF;
        List<RowAction> actions = rowActions(friend, hovered);
        // The name and status shrink by 18 per visible action button, so hovering a row, which
        // adds buttons, trims long names further.
        float nameWidth = w - 40 - actions.size() * 18;
        TextFont nameFont = Fonts.semibold(8);
        nameFont.drawString(nameFont.trim(friend.getName(), nameWidth), x + 26, y + 2.5f,
                friend.isOnline() ? nameColor : Colors.withAlpha(nameColor, 150));
        drawStatus(friend, x + 26, y + 12.5f, nameWidth + 2);

        // Action buttons appear on hover (message and join always stay visible).
        float buttonX = x + w - 20;
        for (RowAction action : actions) {
            Widgets.drawIconButton("social-" + action.name() + friend.getUuid(), action.icon, buttonX, y + 3, 16,
                    action.color, mouseX, mouseY);
            buttonX -= 18;
        }
    }

    /**
     * Icon glyph and tint for each button in a friend row; the order of constants does not affect
     * layout, only rowActions' insertion order does.
     */
    private enum RowAction {
        MESSAGE('\ueb1e', 0xFF7C5CFF),
        JOIN('\ued46', 0xFF3DDC84),
        REMOVE('\ueb55', STATUS_OFFLINE),
        PARTY('\ufa21', 0xFF9F8CFF),
        WORLD('\uef8b', 0xFF3DDC84);

        public final char icon;
        public final int color;

        RowAction(char icon, int color) {
            this.icon = icon;
            this.color = color;
        }
    }

    private List<RowAction> rowActions(Friend friend, boolean hovered) {
        List<RowAction> out = new ArrayList<>();
        out.add(RowAction.MESSAGE);
        // JOIN stays visible without hover, but only for online friends the manager marks
        // joinable.
        if (friend.isJoinable() && friend.isOnline()) out.add(RowAction.JOIN);
        // REMOVE, PARTY and WORLD only appear on hover. The click handler passes hovered = true,
        // which matches here, since a click on a row means the pointer is over it.
        if (hovered) {
            out.add(RowAction.REMOVE);
            // Only someone online can be invited anywhere.
            if (friend.isOnline() && !party().isMember(friend.getUuid())) out.add(RowAction.PARTY);
            if (friend.isOnline() && Core.INSTANCE.getWorldShare().canInvite()) out.add(RowAction.WORLD);
        }
        return out;
    }

    // -- Party ---------------------------------------------------------------

    private void drawParty(float x, float y, float w, int mouseX, int mouseY) {
        float cx = x + 8;
        float cw = w - 16;

        List<PartyManager.Invite> invites = party().getInvites();
        if (!invites.isEmpty()) {
            // Only the first pending invite is shown, and the accept and decline buttons in
            // clickParty act on that same first entry.
            PartyManager.Invite invite = invites.get(0);
            Draw.drawRoundedRect(cx, y, cw, INVITE_BOX, 6, Colors.withAlpha(0xFF7C5CFF, 50));
            Draw.drawRoundedOutline(cx, y, cw, INVITE_BOX, 6, 1, Colors.withAlpha(0xFF7C5CFF, 120));
            Draw.drawHead(invite.from, cx + 5, y + 5, 14);

            TextFont nameFont = Fonts.semibold(7);
            nameFont.drawString(nameFont.trim(invite.fromName, cw - 70), cx + 24, y + 4, 0xFFFFFFFF);
            Fonts.medium(6.5f).drawString("Party invite", cx + 24, y + 13, 0xFFB4B2C2);

            Widgets.drawIconButton("party-acc", '\uea5e', cx + cw - 38, y + 4, 16, 0xFF3DDC84, mouseX, mouseY);
            Widgets.drawIconButton("party-den", '\ueb55', cx + cw - 20, y + 4, 16, STATUS_OFFLINE, mouseX, mouseY);
            // The party box goes below the invite box. clickParty applies the same shift, and
            // partyHeight counts both heights.
            y += INVITE_BOX + 4;
        }

        if (!party().inParty()) return;

        Draw.drawRoundedRect(cx, y, cw, PARTY_BOX, 6, 0xFF16151E);
        Draw.drawRoundedOutline(cx, y, cw, PARTY_BOX, 6, 1, 0x1CFFFFFF);

        List<PartyManager.Member> members = party().getMembers();
        List<PartyManager.Member> invited = party().getInvited();
        String label = "PARTY \u00b7 " + members.size();

        float headY = y + 19;
        VoiceChat voice = Core.INSTANCE.getVoiceManager();
        float memberX = cx + 6;
        // Heads step 17 apart, confirmed members first, then pending invites, and stop when the
        // next 14-wide head would pass the right padding. For a 154-wide box, heads start at
        // offsets 6, 23 and so on up to 125, which fits 8 heads.
        for (int index = 0; index < members.size() + invited.size() && memberX + 14 <= cx + cw - 4; memberX += 17, ++index) {
            boolean pending = index >= members.size();
            // Invited entries use the same Member type; pending only means the index has run past
            // the confirmed members.
            PartyManager.Member member = pending ? invited.get(index - members.size()) : members.get(index);

            // Whoever's voice is coming in glows green.
            if (voice.isSpeaking(member.uuid)) Draw.drawRoundedRect(memberX - 1.5f, headY - 1.5f, 16, 16, 3, 0xFF3DDC84);
            Draw.drawHead(member.uuid, memberX, headY, 13);
            if (pending || !member.online) Draw.drawRoundedRect(memberX, headY, 13, 13, 2, 0x99000000);

            if (!pending && member.uuid.equals(party().getLeader())) {
                Fonts.icons(5.5f).drawIcon('\ued12', memberX + 12, headY, STATUS_PLAYING); // marks the leader
            }
            if (!pending && member.inVoice && (member.muted || member.deafened)) {
                Fonts.icons(5.5f).drawIcon(member.deafened ? '\ued1d' : '\ued16', memberX + 12, headY + 12, STATUS_OFFLINE);
            }

            if (hovered(mouseX, mouseY, memberX, headY, 13, 13)) {
                // Hovering a head replaces the "PARTY · n" label with that entry's name and state,
                // for example "Name (launcher) · not in voice". Pending entries get only "
                // (invited)", and offline members skip the voice note.
                label = member.name + (pending ? " (invited)" : !member.online ? " (offline)" : !member.inGame ? " (launcher)" : "")
                        + (pending || !member.inVoice ? (pending ? "" : member.online ? " \u00b7 not in voice" : "") : "");
            }
        }

        TextFont labelFont = Fonts.bold(6.5f);
        labelFont.drawString(labelFont.trim(label, cw - 80), cx + 6, y + 6, 0xFFB4B2C2);

        // Party actions: leave, voice controls and, for the leader on a server, warp.
        for (PartyButton button : partyButtons()) {
            Widgets.drawIconButton("party-" + button.name(), button.icon(), partyButtonX(cx, cw, button),
                    y + 3, 13, button.color(), mouseX, mouseY);
        }
    }

    /**
     * The four actions in the party box; icon and color read voice state on every call, so each
     * frame draws the current deafen and mute state.
     */
    private enum PartyButton {
        LEAVE, DEAFEN, MUTE, WARP;

        public char icon() {
            VoiceChat voice = Core.INSTANCE.getVoiceManager();
            switch (this) {
                case DEAFEN:
                    return voice.isDeafened() ? '\ued1d' : '\ueabd';
                case MUTE:
                    // The mute button also shows as muted when no microphone is available, while
                    // the click only toggles the muted flag.
                    return voice.isMuted() || voice.isMicUnavailable() ? '\ued16' : '\ueaf0';
                case WARP:
                    return '\ueb1f';
                default:
                    return '\uef4d';
            }
        }

        public int color() {
            VoiceChat voice = Core.INSTANCE.getVoiceManager();
            switch (this) {
                case DEAFEN:
                    return voice.isDeafened() ? STATUS_OFFLINE : 0xFFB4B2C2;
                case MUTE:
                    return voice.isMuted() || voice.isMicUnavailable() ? STATUS_OFFLINE : 0xFFB4B2C2;
                case WARP:
                    return 0xFF9F8CFF;
                default:
                    return STATUS_OFFLINE;
            }
        }
    }

    /** Voice buttons only show when the party allows voice. */
    private List<PartyButton> partyButtons() {
        List<PartyButton> out = new ArrayList<>();
        out.add(PartyButton.LEAVE);
        if (party().isVoiceAllowed()) {
            out.add(PartyButton.DEAFEN);
            out.add(PartyButton.MUTE);
        }
        // WARP requires being leader, being connected to a server and having at least one other
        // confirmed member.
        if (party().isLeader() && Core.platform().serverAddress() != null && party().getMembers().size() > 1) {
            out.add(PartyButton.WARP);
        }
        return out;
    }

    private float partyButtonX(float cx, float cw, PartyButton button) {
        // Buttons are laid out right to left by list position: LEAVE at cx + cw - 17, then 15
        // apart. Draw and click both use this with the same list, so they agree on which buttons
        // show.
        return cx + cw - 17 - 15 * partyButtons().indexOf(button);
    }

    /** Returns true if the click was on the party banner. */
    private boolean clickParty(float x, float y, float w, int mouseX, int mouseY) {
        float cx = x + 8;
        float cw = w - 16;

        // Repeats drawParty's geometry; the hit boxes here only match while both use the same
        // offsets.
        List<PartyManager.Invite> invites = party().getInvites();
        if (!invites.isEmpty()) {
            if (hovered(mouseX, mouseY, cx + cw - 38, y + 4, 16, 16)) {
                playClick();
                party().accept(invites.get(0));
                return true;
            }
            if (hovered(mouseX, mouseY, cx + cw - 20, y + 4, 16, 16)) {
                playClick();
                party().decline(invites.get(0));
                return true;
            }
            y += INVITE_BOX + 4;
        }

        if (!party().inParty()) return false;

        for (PartyButton button : partyButtons()) {
            if (!hovered(mouseX, mouseY, partyButtonX(cx, cw, button), y + 3, 13, 13)) continue;
            playClick();
            VoiceChat voice = Core.INSTANCE.getVoiceManager();
            switch (button) {
                case DEAFEN:
                    voice.setDeafened(!voice.isDeafened());
                    break;
                case MUTE:
                    voice.setMuted(!voice.isMuted());
                    break;
                case WARP:
                    party().warp();
                    break;
                default:
                    party().leave();
                    break;
            }
            return true;
        }
        // Clicks elsewhere inside the party box are consumed, so they do nothing instead of
        // reaching the list checks.
        return hovered(mouseX, mouseY, cx, y, cw, PARTY_BOX);
    }

    private void drawStatus(Friend friend, float x, float y, float width) {
        TextFont font = Fonts.medium(6.5f);
        if (!friend.isOnline()) {
            String seen = friend.getLastSeenText();

            // Draw the "Last seen " prefix dim and the time after it in red.
            if (seen.startsWith("Last seen ")) {
                // drawString returns the x where its text ended, so the time is drawn right after
                // the prefix and trimmed to the width left. The substring(10) skips exactly the 10
                // characters of "Last seen ".
                float split = font.drawString("Last seen ", x, y, 0xFF6E6C80);
                font.drawString(font.trim(seen.substring(10), width - (split - x)), split, y, STATUS_OFFLINE);
            } else {
                font.drawString(seen, x, y, 0xFF6E6C80);
            }
            return;
        }

        // Online friends are split by state: "ingame" shows the server display or "Singleplayer";
        // "menu" shows "In Menus"; any other state shows "In Launcher".
        if ("ingame".equals(friend.getState())) {
            float split = font.drawString("Playing ", x, y, 0xFFB4B2C2);
            String where = friend.getServer() != null ? friend.getServerDisplay() : "Singleplayer";
            font.drawString(font.trim(where, width - (split - x)), split, y, STATUS_PLAYING);
        } else {
            float split = font.drawString("Online ", x, y, 0xFFB4B2C2);
            font.drawString("menu".equals(friend.getState()) ? "In Menus" : "In Launcher", split, y, STATUS_LAUNCHER);
        }
    }

    private void drawRequestRow(Friend friend, float x, float y, float w, int mouseX, int mouseY) {
        boolean isIncoming = isIncoming(friend);
        Draw.drawHead(friend.getUuid(), x + 5, y + 3, 16);

        TextFont nameFont = Fonts.semibold(8);
        nameFont.drawString(nameFont.trim(friend.getName(), w - 70), x + 26, y + 2.5f, 0xFFFFFFFF);
        Fonts.medium(6.5f).drawString(isIncoming ? "Wants to be friends" : "Request sent", x + 26, y + 12.5f, 0xFF6E6C80);

        // Accept is drawn only for incoming requests; the second button is drawn for both kinds,
        // and the click handler calls denyFriend for either.
        if (isIncoming) {
            Widgets.drawIconButton("social-acc" + friend.getUuid(), '\uea5e', x + w - 38, y + 3, 16,
                    0xFF3DDC84, mouseX, mouseY);
        }
        Widgets.drawIconButton("social-den" + friend.getUuid(), '\ueb55', x + w - 20, y + 3, 16,
                STATUS_OFFLINE, mouseX, mouseY);
    }

    private void drawChatPanel(int mouseX, int mouseY) {
        float x = rightX(), y = totalY(), w = rightWidth(), h = totalHeight();
        Widgets.drawPanel(x, y, w, h);

        // With no active chat there are no tabs, messages or input, and clickChatPanel ignores
        // clicks.
        if (active == null) {
            float midY = y + h / 2;
            Fonts.icons(24).drawIcon('\ueb6c', x + w / 2, midY - 18, 0x40FFFFFF);
            Fonts.semibold(9).drawCentered("Your messages", x + w / 2, midY, 0xFFFFFFFF);
            drawWrappedCentered(Fonts.regular(7), "Pick a friend on the left to start chatting.",
                    x + w / 2, midY + 13, w - 40, 0xFF6E6C80);

            // The open-key hint is shown only when the hotkey module is registered.
            HotkeyModule hotkey = Core.INSTANCE.getModuleManager().get(HotkeyModule.class);
            if (hotkey != null) {
                Fonts.regular(6.5f).drawCentered("Open this anytime with " + hotkey.getHotkeyName(),
                        x + w / 2, y + h - 16, 0xFF6E6C80);
            }
            return;
        }

        drawTabs(x, y, w, mouseX, mouseY);
        Draw.drawRect(x + 8, y + TAB_BAR - 0.5f, w - 16, 0.5f, 0x1CFFFFFF);

        drawMessages(x, chatTop(), w, chatHeight());

        // Input with an inline send button.
        float iy = inputY();
        Draw.drawRoundedRect(x + 8, iy, w - 16, INPUT, 11, 0xFF16151E);
        Draw.drawRoundedOutline(x + 8, iy, w - 16, INPUT, 11, 1,
                message.isFocused() ? Colors.withAlpha(0xFF7C5CFF, 160) : 0x1CFFFFFF);

        float sendHover = Animations.hover("social-send", hovered(mouseX, mouseY, x + w - 30, iy + 3, 18, 16));
        // The send icon is grey while the field is blank; otherwise it fades from purple toward
        // white as the hover animation rises.
        int sendColor = message.getText().trim().isEmpty() ? 0xFF6E6C80
                : Colors.interpolate(0xFF9F8CFF, 0xFFFFFFFF, sendHover);
        Fonts.icons(10).drawIcon('\ueb1e', x + w - 21, iy + 11, sendColor); // send button
    }

    private void drawTabs(float x, float y, float w, int mouseX, int mouseY) {
        int shown = visibleTabs();
        // The offset is re-clamped each frame, since OPEN_CHATS is shared and the panel width can
        // change between frames.
        tabOffset = Math.max(0, Math.min(tabOffset, OPEN_CHATS.size() - shown));

        float tx = x + 8;
        for (int i = tabOffset; i < Math.min(OPEN_CHATS.size(), tabOffset + shown); ++i) {
            UUID uuid = OPEN_CHATS.get(i);
            Friend friend = social().getFriend(uuid);
            boolean selected = uuid.equals(active);
            boolean hovered = hovered(mouseX, mouseY, tx, y + 5, TAB_WIDTH - 4, TAB_BAR - 9);

            if (selected || hovered) {
                Draw.drawRoundedRect(tx, y + 5, TAB_WIDTH - 4, TAB_BAR - 9, 6,
                        selected ? 0x22FFFFFF : 0x10FFFFFF);
            }

            Draw.drawHead(uuid, tx + 4, y + 9, 13);
            // A tab can belong to someone no longer in the friends list; it then reads "Unknown"
            // and has no status line.
            String name = friend != null ? friend.getName() : "Unknown";
            TextFont nameFont = Fonts.semibold(7.5f);
            nameFont.drawString(nameFont.trim(name, TAB_WIDTH - 40), tx + 21, y + 8, 0xFFFFFFFF);
            if (friend != null) drawStatus(friend, tx + 21, y + 16.5f, TAB_WIDTH - 40);

            // Close button on every tab.
            boolean closeHovered = hovered(mouseX, mouseY, tx + TAB_WIDTH - 17, y + 10, 10, 10);
            Fonts.icons(7).drawIcon('\ueb55', tx + TAB_WIDTH - 12, y + 15, closeHovered ? STATUS_OFFLINE : 0xFF6E6C80);

            tx += TAB_WIDTH;
        }

        // The back and forward arrows only appear when there are more chats than visible tabs, and
        // are greyed out at either end.
        if (OPEN_CHATS.size() > shown) {
            boolean canBack = tabOffset > 0;
            boolean canForward = tabOffset + shown < OPEN_CHATS.size();
            Fonts.icons(9).drawIcon('\uea60', x + w - 26, y + 15, canBack ? 0xFFFFFFFF : 0xFF6E6C80);
            Fonts.icons(9).drawIcon('\uea61', x + w - 12, y + 15, canForward ? 0xFFFFFFFF : 0xFF6E6C80);
        }
    }

    /** A chat message laid out as a bubble. */
    private static final class Bubble {
        public final ChatMessage message;
        public final boolean mine;
        public final List<String> lines;
        public final float width, height;

        public Bubble(ChatMessage message, boolean mine, List<String> lines, float width, float height) {
            this.message = message;
            this.mine = mine;
            this.lines = lines;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * One shared font for bubble text, used by both measuring and drawing, so wrapped lines fit
     * the measured widths.
     */
    private final TextFont messageFont = Fonts.regular(7.5f);

    private void drawMessages(float x, float y, float w, float h) {
        SocialManager.Conversation conversation = social().getConversation(active);
        List<ChatMessage> messages = conversation.getMessages();
        UUID me = Identity.self();

        // Bubbles take up to 72% of the panel less 60 for avatars and margins, but never less than
        // 60. For a 294-wide panel: (294 - 60) * 0.72 = 168.48.
        float maxWidth = Math.max(60, (w - 60) * 0.72f);
        TextFont nameFont = Fonts.semibold(7);
        TextFont timeFont = Fonts.regular(5.5f);
        List<Bubble> bubbles = new ArrayList<>();

        float total = 8;
        for (ChatMessage message : messages) {
            boolean mine = message.getFrom().equals(me);
            // Text wraps 14 inside the bubble width, leaving 7 padding each side. The width also
            // grows to fit the name and time header line.
            List<String> lines = wrap(messageFont, message.getText(), maxWidth - 14);
            float widest = 0;
            for (String line : lines) widest = Math.max(widest, messageFont.getWidth(line));
            widest = Math.max(widest, nameFont.getWidth(mine ? selfName() : friendName(message.getFrom()))
                    + 6 + timeFont.getWidth(TimeFormat.clock(message.getTime())));

            float bw = Math.min(maxWidth, widest + 14);
            // 17 covers the header line and the padding; each text line adds the font height plus
            // 0.5, matching the spacing used in drawBubble.
            float bh = 17 + lines.size() * (messageFont.getHeight() + 0.5f);
            bubbles.add(new Bubble(message, mine, lines, bw, bh));
            // Starts with 8 of padding and adds 6 between bubbles, matching the gap drawn below.
            total += bh + 6;
        }

        // chatScroll 0 shows the newest message at the bottom; larger values shift content down to
        // reveal older messages. maxScroll is the overflow beyond the visible height.
        float maxScroll = Math.max(0, total - h);
        chatScroll = Math.max(0, Math.min(maxScroll, chatScroll));
        // Scrolled to the top: pull in older messages.
        if (chatScroll >= maxScroll - 1 && conversation.hasMore()) social().loadOlder(active);

        Draw.scissor(x, y, w, h);
        // Bubbles are placed from the bottom upward, newest first; after the loop, cursorY sits
        // just above the oldest bubble.
        float cursorY = y + h - 6 + chatScroll;
        for (int i = bubbles.size() - 1; i >= 0; --i) {
            Bubble bubble = bubbles.get(i);
            float top = cursorY - bubble.height;
            if (top + bubble.height >= y && top <= y + h) {
                drawBubble(bubble, x, top, w, nameFont, timeFont);
            }
            cursorY = top - 6;
        }

        // Empty, loading and offline notices.
        String notice = null;
        // Notices are checked in priority order: disconnected before loading, then the
        // start-of-chat line once all history is loaded.
        if (!conversation.isLoaded() && !connected()) notice = "Not connected to Welsaro right now.";
        else if (conversation.isLoading()) notice = "Loading messages...";
        else if (!conversation.hasMore() && conversation.isLoaded()) {
            notice = messages.isEmpty() ? "Say hi to " + friendName(active) + "!"
                    : "This is the start of your chat with " + friendName(active);
        }
        if (notice != null) {
            // With messages, the notice sits just above the oldest bubble and scrolls with them.
            // It is skipped once more than 10 above the view, and otherwise kept at least 4 inside
            // the top.
            float noticeY = messages.isEmpty() ? y + h / 2 - 4 : cursorY - 4;
            if (noticeY > y - 10) Fonts.medium(6.5f).drawCentered(notice, x + w / 2, Math.max(y + 4, noticeY), 0xFF6E6C80);
        }

        Draw.endScissor();
    }

    private void drawBubble(Bubble bubble, float x, float y, float w, TextFont nameFont, TextFont timeFont) {
        float head = 14;
        // Your bubbles sit on the right with the avatar on the outer edge, and others' on the
        // left; in both, 10 margin, a 14 head and a 6 gap separate bubble from edge.
        float bx = bubble.mine ? x + w - 10 - head - 6 - bubble.width : x + 10 + head + 6;
        float headX = bubble.mine ? x + w - 10 - head : x + 10;

        // Avatar aligned to the bottom of the bubble.
        Draw.drawHead(bubble.message.getFrom(), headX, y + bubble.height - head, head);

        Draw.drawRoundedRect(bx, y, bubble.width, bubble.height, 6, bubble.mine ? BUBBLE_MINE : BUBBLE_THEIRS);

        // Name and time on one line at the top of every bubble, mine included.
        String name = bubble.mine ? selfName() : friendName(bubble.message.getFrom());
        // drawString returns the x where the name ended, so the time follows 5 after the name, at
        // a slightly lower baseline for its smaller font.
        float afterName = nameFont.drawString(name, bx + 7, y + 4.5f, 0xFFFFFFFF);
        timeFont.drawString(TimeFormat.clock(bubble.message.getTime()), afterName + 5, y + 5.5f,
                bubble.mine ? 0xB0FFFFFF : 0xFF6E6C80);

        float textY = y + 13.5f;
        for (String line : bubble.lines) {
            messageFont.drawString(line, bx + 7, textY, 0xFFEDEBF5);
            textY += messageFont.getHeight() + 0.5f;
        }
    }

    /**
     * Falls back to "You" when the platform has no session.
     */
    private static String selfName() {
        return Core.platform().session() != null ? Core.platform().session().getName() : "You";
    }

    /**
     * Falls back to "Friend" for senders not in the friends list.
     */
    private static String friendName(UUID uuid) {
        Friend friend = social().getFriend(uuid);
        return friend != null ? friend.getName() : "Friend";
    }

    private static List<String> wrap(TextFont font, String text, float width) {
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();

        // Words are split on single spaces, so repeated spaces give empty words, which add extra
        // spaces to a line.
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (font.getWidth(candidate) <= width) {
                line.setLength(0);
                line.append(candidate);
                continue;
            }
            if (line.length() > 0) {
                out.add(line.toString());
                line.setLength(0);
            }
            // A single word can still be too wide - split it as a last resort.
            for (char ch : word.toCharArray()) {
                // A word wider than the line is broken per character. Its last piece stays in
                // line, so the next word may join it when it fits.
                if (line.length() > 0 && font.getWidth(line.toString() + ch) > width) {
                    out.add(line.toString());
                    line.setLength(0);
                }
                line.append(ch);
            }
        }
        // Empty text still gives one empty line, so every message bubble has at least one text
        // line.
        if (line.length() > 0 || out.isEmpty()) out.add(line.toString());
        return out;
    }

    private static void drawWrappedCentered(TextFont font, String text, float cx, float y, float width, int color) {
        for (String line : wrap(font, text, width)) {
            font.drawCentered(line, cx, y, color);
            // Lines step by the font height plus 1, so each one is centered below the previous at
            // cx.
            y += font.getHeight() + 1;
        }
    }

    // -- Input ---------------------------------------------------------------

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // Widgets get the click first, so a click in a text field does not also trigger the panel
        // hit boxes below.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (button != 0) return false;

        // Only left clicks reach the panel handlers; the friends panel is tested before the chat
        // panel.
        return clickFriendsPanel(mouseX, mouseY) || clickChatPanel(mouseX, mouseY);
    }

    private boolean clickFriendsPanel(int mouseX, int mouseY) {
        float x = leftX(), y = totalY(), w = leftWidth();

        if (Widgets.isCloseHovered(x + w - 18 - 6, y + 6, mouseX, mouseY)) {
            playClick();
            close();
            return true;
        }

        // The offsets below repeat drawFriendsPanel's contentY steps one to one; both must change
        // together.
        float contentY = y + HEADER + 8;
        if (hovered(mouseX, mouseY, x + w - 26, contentY + 2, 14, 14)) {
            playClick();
            addFriend();
            return true;
        }

        contentY += 25;
        TextFont tab = Fonts.medium(7);
        int incoming = social().getIncoming().size();
        String tabText = showRequests ? "Back to friends"
                : "View " + incoming + " request" + (incoming == 1 ? "" : "s");
        if (hovered(mouseX, mouseY, x + 10, contentY - 2, tab.getWidth(tabText), 10)) {
            playClick();
            showRequests = !showRequests;
            listScroll = 0;
            return true;
        }
        String addLabel = "Add Friend";
        if (hovered(mouseX, mouseY, x + w - 10 - tab.getWidth(addLabel), contentY - 2, tab.getWidth(addLabel), 10)) {
            playClick();
            addFriend();
            return true;
        }

        contentY += 13;
        // The party banner gets the click before the list, which starts below it.
        if (clickParty(x, contentY, w, mouseX, mouseY)) return true;

        // A row was clicked.
        float listTop = listTop();
        if (mouseX < x || mouseX >= x + w || mouseY < listTop || mouseY >= listTop + listHeight()) return false;

        List<Friend> rows = showRequests ? requestRows() : visibleFriends();
        // The row index comes from the pointer's offset in the scrolled list. With listTop 196,
        // scroll 30 and mouseY 220: (24 + 30) / 24 = 2.25, which gives row 2.
        int index = (int) ((mouseY - listTop + listScroll) / ROW);
        if (index < 0 || index >= rows.size()) return false;

        Friend friend = rows.get(index);
        // rowY is the row's drawn top, so the button boxes below line up with drawRequestRow and
        // drawFriendRow.
        float rowY = listTop - listScroll + index * ROW;

        if (showRequests) {
            if (isIncoming(friend) && hovered(mouseX, mouseY, x + w - 4 - 38, rowY + 3, 16, 16)) {
                playClick();
                social().acceptFriend(friend.getUuid());
            } else if (hovered(mouseX, mouseY, x + w - 4 - 20, rowY + 3, 16, 16)) {
                playClick();
                social().denyFriend(friend.getUuid());
            }
            // In request mode, a click on a row is consumed even when it misses both buttons.
            return true;
        }

        // Action buttons run right-to-left, matching drawFriendRow.
        float buttonX = x + w - 4 - 20;
        for (RowAction action : rowActions(friend, true)) {
            if (hovered(mouseX, mouseY, buttonX, rowY + 3, 16, 16)) {
                playClick();
                switch (action) {
                    case JOIN: Core.INSTANCE.getWorldShare().join(friend.getUuid()); break;
                    case REMOVE:
                        social().removeFriend(friend.getUuid());
                        // Removing a friend also closes their chat tab; if they had no tab,
                        // closeChat only re-clamps the tab offset.
                        closeChat(friend.getUuid());
                        break;
                    case PARTY: party().invite(friend.getUuid()); break;
                    case WORLD: Core.INSTANCE.getWorldShare().invite(friend.getUuid()); break;
                    // MESSAGE falls to the default branch and opens the chat, as a click on the
                    // row body does.
                    default: openChat(friend.getUuid()); break;
                }
                return true;
            }
            buttonX -= 18;
        }

        // Anywhere else on the row opens the chat.
        playClick();
        openChat(friend.getUuid());
        return true;
    }

    private boolean clickChatPanel(int mouseX, int mouseY) {
        if (active == null) return false;
        float x = rightX(), y = totalY(), w = rightWidth();

        // The send hit box matches the hover box drawChatPanel uses for the send icon's color.
        if (hovered(mouseX, mouseY, x + w - 30, inputY() + 3, 18, 16)) {
            playClick();
            sendMessage();
            return true;
        }

        int shown = visibleTabs();
        if (OPEN_CHATS.size() > shown) {
            if (hovered(mouseX, mouseY, x + w - 32, y + 8, 12, 14)) {
                tabOffset = Math.max(0, tabOffset - 1);
                return true;
            }
            if (hovered(mouseX, mouseY, x + w - 18, y + 8, 12, 14)) {
                // Stepping forward stops when the last chat is in the last visible slot.
                tabOffset = Math.min(OPEN_CHATS.size() - shown, tabOffset + 1);
                return true;
            }
        }

        float tx = x + 8;
        for (int i = tabOffset; i < Math.min(OPEN_CHATS.size(), tabOffset + shown); ++i) {
            UUID uuid = OPEN_CHATS.get(i);

            // The close box is tested before the tab body because it lies inside the tab's box.
            if (hovered(mouseX, mouseY, tx + TAB_WIDTH - 17, y + 10, 10, 10)) {
                playClick();
                closeChat(uuid);
                return true;
            }
            if (hovered(mouseX, mouseY, tx, y + 5, TAB_WIDTH - 4, TAB_BAR - 9)) {
                playClick();
                openChat(uuid);
                return true;
            }
            tx += TAB_WIDTH;
        }
        return false;
    }

    @Override
    public void mouseScrolled(int mouseX, int mouseY, double amount) {
        // The split is rightX: left of it scrolls the list by one 24 row per notch, anything else
        // scrolls the chat by 20. Only the sign of the amount is used, and both values are clamped
        // on the next render.
        if (mouseX < rightX()) listScroll -= (float) Math.signum(amount) * ROW;
        else chatScroll += (float) Math.signum(amount) * 20;
    }

    @Override
    public boolean keyPressed(int key) {
        HotkeyModule hotkey = Core.INSTANCE.getModuleManager().get(HotkeyModule.class);

        // While typing a character into a field, the open key doesn't close the screen.
        boolean typing = (message.isFocused() || search.isFocused()) && key >= 32 && key < 256;
        // The shown flag keeps a key handled before the first frame from closing the screen; such
        // keys fall through to the base class.
        if (shown && hotkey != null && !typing && hotkey.isOpenKey(key)) {
            close();
            return true;
        }
        return super.keyPressed(key);
    }
}
