/*
 * Builds every prompt and sound once, when the class loads, as static AudioItems that callers
 * reuse instead of creating their own. item() fixes the folder prefix, type, id and shared
 * priority, while named() makes bare items for a player that adds the path itself. Several
 * constants are aliases of the same object or array, so a reference comparison treats them as one.
 */
package audio;

import com.dravaren.vtbrsdk.audio.base.AudioItem;

/**
 * The app's prompts. Each item names a clip in assets/audios/ and has its own id, which is what
 * onAudioComplete reports; the trigger ids are the ones AudioTipsStrategy checks. Prompts are
 * voice items (type 1), sounds are effects (3) or view clicks (4).
 */
public final class AudioRes {

    /**
     * Every item built by item() gets this same priority, so no prompt here outranks another by
     * priority alone.
     */
    private static final int PRIORITY = 600;

    /**
     * Prefixes the name with the audios/ folder, so callers pass only the file name; every item
     * built here gets the same srcType.
     */
    private static AudioItem item(int type, int id, String name) {
        return new AudioItem.Builder()
                .setUrl("audios/" + name)
                .setType(type)
                .setSrcType(1)
                .setPriority(PRIORITY)
                .setId(id)
                .build();
    }

    // Played by ExoPlayerManager.playNamedFile, whose base URL is already assets/audios/.
    private static AudioItem named(String name) {
        // Sets only the URL and leaves type, id and priority at the builder's defaults, unlike
        // item().
        return new AudioItem.Builder().setUrl(name).build();
    }

    /**
     * The ids in each block run on one after another. A new prompt takes the next free id of its
     * block, because two items sharing an id would report the same completion.
     */
    public static final AudioItem COVER_TIPS_TRIGGER = item(1, 0x00020001, "cover_tips_trigger.mp3");
    public static final AudioItem RECOGNIZE_TRIGGER = item(1, 0x00020002, "recognize_trigger.mp3");
    public static final AudioItem NEW_PAGE_TRIGGER = item(1, 0x00020003, "new_page_trigger.mp3");
    /**
     * The constant's clip is finger_dd_tips.mp3, and FINGER_DD_TIPS below is the same object, so a
     * completion with this id stands for both names.
     */
    public static final AudioItem PAGE_AUDIO_TRIGGER = item(1, 0x00020004, "finger_dd_tips.mp3");
    // The finger-reading tip: the page's audio follows it.
    public static final AudioItem FINGER_DD_TIPS = PAGE_AUDIO_TRIGGER;

    /**
     * Error and network prompts, all voice items with ids in their own block; each is a single
     * item, unlike the array constants further down.
     */
    public static final AudioItem NETWORK_ERROR = item(1, 0x00020101, "network_error.mp3");
    public static final AudioItem ACTIVATE_FAIL = item(1, 0x00020102, "activate_fail.mp3");
    public static final AudioItem SIMILAR_BOOK_DOWNLOAD = item(1, 0x00020103, "similar_book_download.mp3");
    public static final AudioItem PLAY_FAIL = item(1, 0x00020104, "play_fail.mp3");
    public static final AudioItem UNZIP_ERROR = item(1, 0x00020105, "unzip_error.mp3");
    public static final AudioItem DOWNLOAD_FAIL = item(1, 0x00020106, "download_fail.mp3");
    public static final AudioItem NET_DISCONNECT = item(1, 0x00020107, "net_disconnect.mp3");
    public static final AudioItem STARTUP_NO_NET = item(1, 0x00020108, "startup_no_net.mp3");
    public static final AudioItem BOOK_PREDICT = item(1, 0x00020109, "book_predict.mp3");
    public static final AudioItem PROHIBIT = item(1, 0x0002010a, "prohibit.mp3");
    public static final AudioItem RESOURCE = item(1, 0x0002010b, "resource.mp3");
    public static final AudioItem IDLE_NETWORK_TIP = item(1, 0x0002010c, "idle_network.mp3");
    public static final AudioItem SLOW_NETWORK_TIP = item(1, 0x0002010d, "slow_network.mp3");
    public static final AudioItem WEAK_NETWORK_TIP = item(1, 0x0002010e, "weak_network.mp3");

    /**
     * The page sound is built as an effect and the click as a view-click item; both still carry
     * ids and the shared priority, and CLICK is the very same object as CLICK_SOUND.
     */
    public static final AudioItem NEW_PAGE_SOUND = item(3, 0x00020201, "new_page.mp3");
    public static final AudioItem CLICK_SOUND = item(4, 0x00020202, "click.mp3");
    public static final AudioItem CLICK = CLICK_SOUND;

    /**
     * One-element arrays that callers share. COVER_TIPS_AUDIOS below is the same array as
     * SHOW_COVER_TIPS, not a copy, so a write to one shows in the other.
     */
    public static final AudioItem[] DOWNLOAD_START = {item(1, 0x00020301, "download_start.mp3")};
    public static final AudioItem[] RECOGNIZE_FAIL = {item(1, 0x00020302, "recognize_fail.mp3")};
    public static final AudioItem[] DOWNLOAD_TIPS = {item(1, 0x00020303, "download_tips.mp3")};
    public static final AudioItem[] SHOW_COVER_TIPS = {item(1, 0x00020304, "show_cover_tips.mp3")};
    public static final AudioItem[] COVER_TIPS_AUDIOS = SHOW_COVER_TIPS;
    public static final AudioItem[] PAGE_TURN_TIPS = {item(1, 0x00020305, "page_turn_tips.mp3")};

    /**
     * These use the same clip files as SHOW_COVER_TIPS and PAGE_TURN_TIPS but are built by
     * named(), so their URLs lack the audios/ prefix; the two sets are not interchangeable.
     */
    public static final AudioItem[] showCoverAudios = {named("show_cover_tips.mp3")};
    public static final AudioItem[] pageTurnAudios = {named("page_turn_tips.mp3")};

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private AudioRes() {
    }
}
