package app.constants;

import com.dravaren.vtbrsdk.utils.PathUtils;

import edu.ellero.dinoreadflutter.utils.MUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

@Metadata(
   mv = {1, 6, 0},
   k = 1,
   xi = 48,
   d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
   d2 = {"Ledu/ellero/dinoreadflutter/ConstantUtils;", "", "()V", "Companion", "app_release"}
)
public final class ConstantUtils {
   @NotNull
   private static final String DATA_BUS_SIGNAL = "DATA_BUS_SIGNAL";
   @NotNull
   public static final String VOICE_202 = "202.mp3";
   @NotNull
   private static String VOICE_FIND_BOOK = "204.mp3";
   @NotNull
   public static final String VOICE_203 = "203.mp3";
   @NotNull
   public static final String VOICE_211 = "211.mp3";
   @NotNull
   public static final String VOICE_210 = "210.mp3";
   @NotNull
   public static final String VOICE_206 = "206.mp3";
   @NotNull
   public static final String VOICE_221 = "221.mp3";
   @NotNull
   public static final String VOICE_217 = "217.mp3";
   @NotNull
   private static final String VOICE_WAITING = "waiting.mp3";
   @NotNull
   private static final String VOICE_DOWNLOADING = "sys_startup_update_downloading1.mp3";
   @NotNull
   private static final String VOICE_UPDATE_ZIP = "220.mp3";
   @NotNull
   public static final String VOICE_FINGER_22 = "finger_22.mp3";
   @NotNull
   public static final String VOICE_110 = "110.mp3";
   @NotNull
   private static final String BOOK_DIR_PATH;
   @NotNull
   public static final ConstantUtils.Companion Companion = new ConstantUtils.Companion(null);

   static {
      BOOK_DIR_PATH = PathUtils.getAppFilesDirPath(MUtils.getAppContext()) + File.separator + "lzbooks/";
   }

   @Metadata(
      mv = {1, 6, 0},
      k = 1,
      xi = 48,
      d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0018\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0014\u0010\t\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u001a\u0010\f\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u0006\"\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0014\u0010\u0016\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\u0006R\u0014\u0010\u0018\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0006R\u0011\u0010\u001a\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0006\u00a8\u0006\u001c"},
      d2 = {"Ledu/ellero/dinoreadflutter/ConstantUtils$Companion;", "", "()V", "DATA_BUS_SIGNAL", "", "getDATA_BUS_SIGNAL", "()Ljava/lang/String;", "VOICE_BLING_BLING", "VOICE_CLASS_CARD3", "VOICE_DOWNLOADING", "getVOICE_DOWNLOADING", "VOICE_DOWNLOAD_FAILED", "VOICE_FIND_BOOK", "getVOICE_FIND_BOOK", "setVOICE_FIND_BOOK", "(Ljava/lang/String;)V", "VOICE_FINGER_22", "VOICE_NEXT_PAGE", "VOICE_NO_BOOK", "VOICE_NO_SERVER", "VOICE_NO_VOICE", "VOICE_RECEIVE_CARD", "VOICE_UPDATE_ZIP", "getVOICE_UPDATE_ZIP", "VOICE_WAITING", "getVOICE_WAITING", "dirPath", "getDirPath", "app_release"}
   )
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final String getDATA_BUS_SIGNAL() {
         return ConstantUtils.DATA_BUS_SIGNAL;
      }

      @NotNull
      public final String getVOICE_FIND_BOOK() {
         return ConstantUtils.VOICE_FIND_BOOK;
      }

      public final void setVOICE_FIND_BOOK(@NotNull String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         ConstantUtils.VOICE_FIND_BOOK = value;
      }

      @NotNull
      public final String getVOICE_WAITING() {
         return ConstantUtils.VOICE_WAITING;
      }

      @NotNull
      public final String getVOICE_DOWNLOADING() {
         return ConstantUtils.VOICE_DOWNLOADING;
      }

      @NotNull
      public final String getVOICE_UPDATE_ZIP() {
         return ConstantUtils.VOICE_UPDATE_ZIP;
      }

      @NotNull
      public final String getDirPath() {
         return ConstantUtils.BOOK_DIR_PATH;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
