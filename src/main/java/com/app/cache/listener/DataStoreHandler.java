/*
 * Saves and loads the game state as local files and cloud snapshots, and picks which copy wins. A
 * save packs the shared GameState into an 8-byte save number followed by compressed data, and each
 * player has two local slot files, of which the one with the lower number is overwritten. Loading
 * ranks candidates with compareSaves by area, stage, level, tutorial, then save number, and
 * applies the winner to GameState. One shared instance comes from init or getInstance; save and
 * load need the activity that only init supplies, and cloud results return through the callback
 * methods.
 */
package com.app.cache.listener;

import android.app.Activity;

import com.app.ui.Logger;
import com.app.ui.storage.FileStorage;
import com.game.codec.Compressor;
import com.engine.util.MathUtil;
import com.app.cache.GameState;
import app.client.GameHelperHandler;
import app.client.SignInCallback;
import app.client.SnapshotCallback;
import com.game.engine.DataBuffer;

public class DataStoreHandler implements SnapshotCallback, SignInCallback {
    /**
     * File holding the last player id, written by saveLastLoginId and read by loadLastLoginId.
     */
    private final String logIdFile = "bi_logid.dat";
    /**
     * Save files are named prefix, player id, "_", slot, suffix, as built by buildFileName;
     * findLatestPlayerId depends on these exact lengths.
     */
    private final String filePrefix = "bi_";
    private final String fileSuffix = ".sav";

    private Activity activity = null;


    /**
     * Set by save and load and called when the matching local or cloud operation ends; cleared by
     * release.
     */
    private SaveCallback saveCallback;
    private ResultCallback loadCallback;

    /**
     * Static counter shared by all instances: unpackData sets it to the number in a loaded save
     * and packData increments it before writing, so a save made after loading number 5 is stamped
     * 6.
     */
    private static long lastSaveNumber = 0;


    private static DataStoreHandler instance;
    /**
     * Creates the shared instance with the activity only if none exists yet, so init must run
     * before getInstance for save and load to have an activity. FileStorage gets the context on
     * every call.
     */
    public static void init(Activity activity) {
        if (instance == null) {
            instance = new DataStoreHandler(activity);
        }
        FileStorage.setContext(activity);
    }

    /**
     * Creates an instance without an activity when init has not run; save and load do nothing on
     * such an instance.
     */
    public static DataStoreHandler getInstance() {
        if (instance == null) {
            instance = new DataStoreHandler();
        }
        return instance;
    }

    private DataStoreHandler() {
    }

    private DataStoreHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Drops the shared instance and zeroes the save number, so the next getInstance or init builds
     * a new one.
     */
    public void reset() {
        instance = null;
        resetSaveNumber();
        release();
    }

    public static void resetSaveNumber() {
        lastSaveNumber = 0;
    }

    private void release() {
        activity = null;
        session = null;
        saveCallback = null;
        loadCallback = null;
        lastLoginId = null;
        Logger.log("DataStoreHandler", "release()");
    }


    /**
     * Cached last player id; null means it has not been read from the login id file yet.
     */
    private String lastLoginId;

    /**
     * Latest helper returned by peekInstance, refreshed on each save, load and file-name lookup.
     */
    private GameHelperHandler session;
    
    
    /**
     * For player "abc" and slot 2 this gives "bi_abc_2.sav".
     */
    public String buildFileName(String playerId, int slot) {
        String fileName = String.format("%s%s_%d%s", filePrefix, playerId, slot, fileSuffix);
        return fileName;
    }
    
    /**
     * Returns null while signed out; also stores the current helper in the session field.
     */
    private String currentFileName(int slot) {
        String fileName = null;
        session = GameHelperHandler.peekInstance();
        boolean isSignedIn = session.isSignedIn();

        if (isSignedIn == true) {
            String playerId = session.getPlayerId();
            fileName = buildFileName(playerId, slot);
        }

        return fileName;
    }
    
    /**
     * Tags the game state with the given file name, copies its current data into a buffer of its
     * reported size and packs it with a new save number; returns null when the state reports size
     * 0.
     */
    public synchronized byte[] readSaveData(String file_name) {
        GameState game_state = GameState.getInstance();

        game_state.selectFile(file_name);

        byte[] buff = null;

        if (game_state != null) {
            int size = game_state.dataSize();

            if (size > 0) {
                DataBuffer data = new DataBuffer(size);
                game_state.loadInto(data);

                buff = packData(data);
            }
        }
        
        return buff;
    }

    /**
     * Unpacks buff and restores it into the shared GameState, returning the restore result; the
     * save number is reset first so a buffer that fails leaves it at zero.
     */
    public static boolean writeSaveData(byte[] buff, int len) {
        resetSaveNumber();
        
        GameState game_state = GameState.getInstance();

        // The state is cleared even when buff is null or len is 0, so those inputs leave an empty
        // game state and return false.
        game_state.clear();

        boolean ret = false;

        if (buff != null && len > 0) {
            DataBuffer data = unpackData(buff);

            ret = game_state.restore(data);

            // A failed restore resets the save number again and passes the caller's own array to
            // fillBytes with len, so that array may not keep its contents.
            if (ret == false) {
                resetSaveNumber();

                Logger.log("DataStoreHandler", "buff 초기화");
                MathUtil.fillBytes(buff, 0, 0, len);
            }
        }

        return ret;
    }

    
    /**
     * Layout is 8 header bytes holding the incremented save number, then the compressed bytes of
     * the buffer; unpackData reads the same layout. With lastSaveNumber 4 and 100 compressed bytes
     * the result is 108 bytes whose header reads 5.
     */
    public byte[] packData(DataBuffer buffer) {
        byte[] data = new byte[8];

        //저장번호 데이터 추가
        long count = ++lastSaveNumber;

        MathUtil.writeLong(data, count, 0);

        Logger.log("DataStoreHandler", "setPackage() lSaveNumber = " + lastSaveNumber);


        //게임 저장데이터 압축
        byte[] state = buffer.getData();
        byte[] compressed = Compressor.compress(state);

        byte[] buff = new byte[data.length + compressed.length];

        MathUtil.copyRange(buff,         0, data,       0, data.length);
        MathUtil.copyRange(buff, data.length, compressed, 0, compressed.length);

        return buff;
    }

    /**
     * Sets the shared save number from the header as a side effect, then decompresses the rest;
     * returns null for a null or empty array or when decompression throws.
     */
    public static DataBuffer unpackData(byte[] buff) {
        DataBuffer data = null;

        if (buff != null && buff.length > 0) {
            //저장번호 파싱
            lastSaveNumber = MathUtil.readLong(buff, 0);

            //게임 저장데이터 파싱
            byte[] compressed = new byte[buff.length - 8];
            MathUtil.copyRange(compressed, 0, buff, 8, buff.length - 8);

            try {
                byte[] state = Compressor.decompress(compressed);
                data = new DataBuffer(state);
            } catch (Exception ex) {

            }
        }

        return data;
    }

    /**
     * Reads only the 8-byte header, without decompressing or touching the counter; null or empty
     * input yields 0, below any number packData writes since it increments first.
     */
    public static long readSaveNumber(byte[] buff) {
        long version = 0;

        if (buff != null && buff.length != 0) {
            version = MathUtil.readLong(buff, 0);
        }

        return version;
    }
    

    public static void saveFile(final String fileName, final byte[] data, final int len) {
        Logger.log("DataStoreHandler", "saveFile() : file_name = " + fileName);
        FileStorage.writeFile(fileName, data, len);
    }

    /**
     * Returns null when the file is missing or has no length, which the callers treat as no save.
     */
    public static byte[] loadFile(final String fileName) {
        byte[] buff = null;
        int len = FileStorage.fileLength(fileName);

        if (len > 0) {
            buff = new byte[len];
            FileStorage.readFile(fileName, buff, len);
        }

        return buff;
    }
    
    /**
     * Loads every local save file, ranks each against the current best with compareSaves and takes
     * the player id from the winner's file name; returns null when there are no files. Each
     * comparison restores saves into GameState, so this call changes the game state.
     */
    private String findLatestPlayerId(Activity activity) {
        String player_id = null;
        int max_index = -1;

        int count = FileStorage.countFiles(activity, filePrefix, fileSuffix);

        byte[][] buff_arr = new byte[count][];
        String[] file_name_arr = new String[count];

        if (count > 0) {
            //비교를 위한 파일 정보 로드
            for (int i = 0; i < count; i++) {
                file_name_arr[i] = FileStorage.fileNameAt(activity, filePrefix, fileSuffix, i);
                buff_arr[i] = loadFile(file_name_arr[i]);

                Logger.log("DataStoreHandler", "i = " + i + ", file_name = " + file_name_arr[i]);
            }

            // 모든 파일 비교
            Logger.log("DataStoreHandler", "Local Compare");
            byte[] compare_buff = null;
            for (int i = 0; i < count; i++) {
                // Priority 2 means the new file is ahead or tied, so ties go to the later file; a
                // null best ranks as all zeros.
                int priority = compareSaves(compare_buff, buff_arr[i]);

                if (priority == 2) {
                    compare_buff = buff_arr[i];
                    max_index = i;
                }
            }
        }

        Logger.log("DataStoreHandler", "max_index = " + max_index);

        if (max_index != -1) {
            //파일이름 구조에서 추출한 최종적으로 획득된 PlayerId
            //파일 이름 규격 : bi_%player_id_%d%s
            int len = file_name_arr[max_index].length();

            // Strips the 3-character prefix and the 6-character "_N.sav" tail: "bi_abc_1.sav" has
            // length 12, so substring(3, 6) gives "abc". This assumes a one-digit slot.
            player_id = file_name_arr[max_index].substring(3, len - 6);

            Logger.log("DataStoreHandler", "select_file_name = " + file_name_arr[max_index] + ", player_id = " + player_id);
        }

        return player_id;
    }

    /**
     * Chooses which file to overwrite and writes the current game state to it. Signed in, the
     * names come from the session's player id; signed out, from the stored last login id, or from
     * the best local file when none is stored. With no player id at all the save goes to
     * unknown_bi.sav, which both load paths later weigh against the slot saves.
     */
    private void saveLocal(Activity activity) {
        //** 기기 내 데이터 파일
        //slot1 : bi_player_id_1.sav
        //slot2 : bi_player_id_2.sav
        //쌍파일 중 저장할 하나의 이름만 획득
        String local_file_name = null;

        String session_file_name1 = null;
        String session_file_name2 = null;

        String player_id = null;

        session = GameHelperHandler.peekInstance();

        if (session != null && session.isSignedIn() == true) {
            //SignIn 상태에서 호출된 경우
            Logger.log("DataStoreHandler", "SignIn 상태에서 저장");

            session_file_name1 = currentFileName(1);
            session_file_name2 = currentFileName(2);
        } else {
            //SignOut 상태에서 호출된 경우
            Logger.log("DataStoreHandler", "SignOut 상태에서 저장");

            player_id = getLastLoginId();
            Logger.log("DataStoreHandler", "player_id = " + player_id);

            if (player_id == null) {
                // Ranking local files overwrites the game state, so the current state is kept and
                // put back; with no file to rank the state is left as it is.
                GameState game_state = GameState.getInstance();
                // The save number is kept as well, because ranking runs writeSaveData, which
                // resets and overwrites it.
                long save_number = lastSaveNumber;
                byte[] current = null;
                int size = game_state.dataSize();

                // The snapshot is only taken when ranking will run over at least one file.
                if (size > 0 && FileStorage.countFiles(activity, filePrefix, fileSuffix) > 0) {
                    DataBuffer data = new DataBuffer(size);
                    game_state.loadInto(data);
                    current = data.getData();
                }

                player_id = findLatestPlayerId(activity);

                if (current != null) {
                    game_state.clear();
                    game_state.restore(new DataBuffer(current));
                }
                lastSaveNumber = save_number;

                if (player_id != null) {
                    saveLastLoginId(player_id);
                }
            }

            if (player_id != null) {
                session_file_name1 = buildFileName(player_id, 1);
                session_file_name2 = buildFileName(player_id, 2);
            }
        }

        Logger.log("DataStoreHandler", "file1 = " + session_file_name1 + ", file2 = " + session_file_name2);

        if (session_file_name1 == null && session_file_name2 == null) {
            local_file_name = "unknown_bi.sav";

        } else if (session_file_name1 != null && session_file_name2 == null) {
            local_file_name = session_file_name1;

        } else if (session_file_name1 == null && session_file_name2 != null) {
            local_file_name = session_file_name2;

        } else if (session_file_name1 != null && session_file_name2 != null) {
            //두 슬롯 중 최신이 아닌 쪽에 저장
            int file1_len = FileStorage.fileLength(session_file_name1);
            int file2_len = FileStorage.fileLength(session_file_name2);

            Logger.log("DataStoreHandler", "len1 = " + file1_len + ", len2 = " + file2_len);

            // Overwrites the slot with the lower save number and keeps the newer one; on a tie
            // slot 2 is written. For numbers 7 and 6 slot 2 is overwritten, for 3 and 8 slot 1.
            if (file1_len > 0 && file2_len > 0) {
                //버전 파싱
                byte[] buff1 = loadFile(session_file_name1);
                byte[] buff2 = loadFile(session_file_name2);

                long server_save_number1 = readSaveNumber(buff1);
                long server_save_number2 = readSaveNumber(buff2);

                Logger.log("DataStoreHandler", "file_name = " + session_file_name1 + ", version = " + server_save_number1);
                Logger.log("DataStoreHandler", "file_name = " + session_file_name2 + ", version = " + server_save_number2);

                //버전 비교
                if (server_save_number1 >= server_save_number2) {
                    local_file_name = session_file_name2;
                } else {
                    local_file_name = session_file_name1;
                }

            } else if (file1_len > 0) {
                // Only slot 1 has data, so slot 2 is filled; when neither has data slot 1 is used.
                local_file_name = session_file_name2;
            } else {
                local_file_name = session_file_name1;
            }
        }

        Logger.log("DataStoreHandler", "file_name = " + local_file_name);

        //** 최종결정 파일 저장
        if (local_file_name != null) {
            Logger.log("DataStoreHandler", "save() file_name = " + local_file_name);

            // readSaveData stamps the data with the next save number and tags the game state with
            // this file name.
            byte[] save_data = readSaveData(local_file_name);

            if (save_data != null) {
                //Save Local
                FileStorage.deleteFile(local_file_name);
                saveFile(local_file_name, save_data, save_data.length);
            }
        }
    }


    /**
     * Does nothing without an activity, and then the callback is never called. The local save runs
     * first; when signed in the cloud save follows and its result arrives through onSaveHandled,
     * otherwise the callback gets 1 at once.
     */
    public void save(SaveCallback callback) {
        Logger.log("DataStoreHandler", "save()");

        if (activity != null) {
            this.saveCallback = callback;

            session = GameHelperHandler.peekInstance();

            //** Local Save
            saveLocal(activity);

            //** Cloud Save
            if (session != null && session.isSignedIn() == true) {
                //SignIn 상태
                session.saveSnapshot(this);
                
            } else if (saveCallback != null) {
                //** 콜백 결과 전달
                saveCallback.onComplete(1);
            }
        }
    }

    /** Replaces the pending save callback (null drops it). */
    public void setSaveCallback(SaveCallback callback) {
        this.saveCallback = callback;
    }

    /**
     * Called by the session after saveSnapshot; passes the result on unchanged.
     */
    @Override
    public void onSaveHandled(int result) {
        //** 콜백 결과 전달
        if (saveCallback != null) {
            saveCallback.onComplete(result);
        }
    }


    /**
     * Signed in, cloud snapshots are requested and the result comes through onSnapshotLoaded;
     * signed out, local files are applied at once and the callback gets 1 on success, 0 otherwise.
     * Nothing happens without an activity.
     */
    public void load(ResultCallback callback) {
        Logger.log("DataStoreHandler", "load()1");

        if (activity != null) {
            Logger.log("DataStoreHandler", "load()2");

            this.loadCallback = callback;

            session = GameHelperHandler.peekInstance();

            if (session != null && session.isSignedIn() == true) {
                //SignIn 상태
                session.loadSave(this);

            } else {
                //SignOut 상태
                boolean ret = loadLocal(activity);

                //** 콜백 결과 전달
                if (loadCallback != null) {
                    loadCallback.onResult(ret ? 1 : 0);
                }
            }
        }
    }

    /**
     * Receives the two cloud snapshots, applies the best save and reports 1 or 0 to the load
     * callback.
     */
    @Override
    public void onSnapshotLoaded(byte[] snapshot1, byte[] snapshot2) {
        Logger.log("DataStoreHandler", "onLoadSnapshotData()");

        boolean ret = selectBestSave(snapshot1, snapshot2);

        //** 콜백 결과 전달
        if (loadCallback != null) {
            loadCallback.onResult(ret ? 1 : 0);
        }
    }

    /**
     * Runs a knockout: the better of the two snapshots, the better of the two local slots, then
     * cloud against local, and last the unknown_bi.sav file against that winner. Ties at each
     * stage go to the second argument, so local beats an equal cloud save and the unknown file
     * must be strictly ahead to win. The chosen buffer is applied to GameState, and the unknown
     * file is deleted whenever it existed.
     */
    public boolean selectBestSave(byte[] snapshot1, byte[] snapshot2) {
        Logger.log("DataStoreHandler", "selectSignInSaveData()");

        //** 버퍼 결정
        //** 클라우드 스냅샷 선택
        Logger.log("DataStoreHandler", "Cloud Compare");

        int cloud_priority = compareSaves(snapshot1, snapshot2);
        // Priority 2, which covers ties and two null snapshots, picks snapshot2.
        byte[] compare_buff_cloud = cloud_priority == 1 ? snapshot1 : snapshot2;

        Logger.log("DataStoreHandler", "cloud_priority = " + cloud_priority);

        //** 로컬 스냅샷 선택
        Logger.log("DataStoreHandler", "Local Compare");

        String session_file_name1 = currentFileName(1);
        String session_file_name2 = currentFileName(2);

        byte[] buff11 = loadFile(session_file_name1);
        byte[] buff22 = loadFile(session_file_name2);

        int local_priority = compareSaves(buff11, buff22);
        byte[] compare_buff_local = local_priority == 1 ? buff11 : buff22;

        Logger.log("DataStoreHandler", "local_priority = " + local_priority);

        //** 버퍼 결정
        Logger.log("DataStoreHandler", "Cloud and local Compare");

        int priority = compareSaves(compare_buff_cloud, compare_buff_local);
        byte[] compare_buff = priority == 1 ? compare_buff_cloud : compare_buff_local;

        Logger.log("DataStoreHandler", "priority = " + priority);

        byte[] buff_unknown = loadFile("unknown_bi.sav");

        int unknown_priority = 0;

        //** 버퍼 결정
        if (buff_unknown != null) {
            Logger.log("DataStoreHandler", "Unknown and Data Compare");

            unknown_priority = compareSaves(buff_unknown, compare_buff);
        }

        Logger.log("DataStoreHandler", "unknown_priority = " + unknown_priority);

        //** 버퍼 적용 (게임상태 변경)
        boolean ret = false;

        // unknown_priority stays 0 when there is no unknown file, so the normal winner is applied.
        if (unknown_priority == 1) {
            ret = applySave(buff_unknown);
        } else {
            ret = applySave(compare_buff);
        }

        Logger.log("DataStoreHandler", "ret = " + ret);

        if (buff_unknown != null) {
            //Unknown 파일 삭제
            Logger.log("DataStoreHandler", "unknown 파일 삭제");
            FileStorage.deleteFile("unknown_bi.sav");
        }

        return ret;
    }

    /**
     * Signed-out load: finds the player id (cached, stored, or ranked from all local files and
     * then stored), picks the better of its two slots, weighs the unknown file against it and
     * applies the result. Returns false when no buffer is found or the chosen one is empty.
     */
    public boolean loadLocal(Activity activity) {
        //** 기기 내 데이터 파일
        //slot1 : bi_player_id_1.sav
        //slot2 : bi_player_id_2.sav

        String player_id = getLastLoginId();
        byte[] compare_buff = null;
        byte[] buff = null;

        if (player_id == null) {
            // Ranking overwrites GameState; applySave below replaces it again when a save is
            // chosen.
            player_id = findLatestPlayerId(activity);

            if (player_id != null) {
                saveLastLoginId(player_id);
            }
        }

        //** 로컬 스냅샷 버퍼 결정
        Logger.log("DataStoreHandler", "player_id = " + player_id);

        if (player_id != null) {
            //** 로컬 스냅샷 선택
            Logger.log("DataStoreHandler", "Local Compare");

            String local_file_name1 = buildFileName(player_id, 1);
            String local_file_name2 = buildFileName(player_id, 2);

            byte[] buff1 = loadFile(local_file_name1);
            buff = loadFile(local_file_name2);

            int priority = compareSaves(buff1, buff);

            compare_buff = priority == 1 ? buff1 : buff;

            Logger.log("DataStoreHandler", "local_priority = " + priority);
        }

        byte[] buff_unknown = loadFile("unknown_bi.sav");

        int unknown_priority = 0;

        //** 버퍼 결정 (버전 판별기)
        if (buff_unknown != null) {
            Logger.log("DataStoreHandler", "Unknown and Local Compare");

            // compare_buff is null when no player id was found; the unknown file then wins only
            // when strictly ahead of that side, which counts as all zeros.
            unknown_priority = compareSaves(buff_unknown, compare_buff);
        }

        Logger.log("DataStoreHandler", "unknown_priority = " + unknown_priority);

        //**버퍼 적용 (게임상태 변경)
        boolean ret = false;

        if (unknown_priority == 1) {
            ret = applySave(buff_unknown);
        } else {
            ret = applySave(compare_buff);
        }

        Logger.log("DataStoreHandler", "ret = " + ret);

        //** Unknown 파일 삭제
        if (buff_unknown != null) {
            FileStorage.deleteFile("unknown_bi.sav");
        }

        return ret;
    }


    /**
     * Ranks two packed saves, returning 1 when the first is ahead and 2 otherwise, so ties go to
     * the second. A null buffer counts as all zeros. Each buffer is restored into the shared
     * GameState to read its fields, so after the call the game state reflects buff2 when given,
     * else buff1.
     */
    public static int compareSaves(byte[] buff1, byte[] buff2) {
        GameState game_state = GameState.getInstance();

        long server_save_number1 = 0;
        long server_save_level1 = 0;
        int server_save_area1 = 0;
        int server_save_stage1 = 0;
        int server_save_tutorial1 = 0;

        //** 버퍼#1 획득
        if (buff1 != null) {
            writeSaveData(buff1, buff1.length);

            server_save_number1 = readSaveNumber(buff1);
            server_save_level1 = game_state.getLevel();
            server_save_area1 = game_state.getProgress().getArea();
            server_save_stage1 = game_state.getProgress().getStage();
            server_save_tutorial1 = game_state.getTutorialInfo().getTutorial();

            Logger.log("DataStoreHandler", "buff1_savenumber = " + server_save_number1);
            Logger.log("DataStoreHandler", "buff1_file_name = " + game_state.getFileName());
            Logger.log("DataStoreHandler", "buff1_level = " + server_save_level1);
            Logger.log("DataStoreHandler", "buff1_area = " + server_save_area1);
            Logger.log("DataStoreHandler", "buff1_stage = " + server_save_stage1);
            Logger.log("DataStoreHandler", "buff1_tutorial = " + server_save_tutorial1);
        }

        long server_save_number2 = 0;
        long server_save_level2 = 0;
        int server_save_area2 = 0;
        int server_save_stage2 = 0;
        int server_save_tutorial2 = 0;

        //** 버퍼#2 획득
        if (buff2 != null) {
            writeSaveData(buff2, buff2.length);

            server_save_number2 = readSaveNumber(buff2);
            server_save_level2 = game_state.getLevel();
            server_save_area2 = game_state.getProgress().getArea();
            server_save_stage2 = game_state.getProgress().getStage();
            server_save_tutorial2 = game_state.getTutorialInfo().getTutorial();

            Logger.log("DataStoreHandler", "buff2_savenumber = " + server_save_number2);
            Logger.log("DataStoreHandler", "buff2_file_name = " + game_state.getFileName());
            Logger.log("DataStoreHandler", "buff2_level = " + server_save_level2);
            Logger.log("DataStoreHandler", "buff2_area = " + server_save_area2);
            Logger.log("DataStoreHandler", "buff2_stage = " + server_save_stage2);
            Logger.log("DataStoreHandler", "buff2_tutorial = " + server_save_tutorial2);
        }

        //** 저장우선순위 판단
        //Area 비교
        if (server_save_area1 > server_save_area2) {
            return 1;
        } else if (server_save_area1 < server_save_area2) {
            return 2;
        } else if (server_save_area1 == server_save_area2) {
            //Stage 비교
            if (server_save_stage1 > server_save_stage2) {
                return 1;
            } else if (server_save_stage1 < server_save_stage2) {
                return 2;
            } else if (server_save_stage1 == server_save_stage2) {
                //Level 비교
                if (server_save_level1 > server_save_level2) {
                    return 1;
                } else if (server_save_level1 < server_save_level2) {
                    return 2;
                } else if (server_save_level1 == server_save_level2) {
                    //Tutorial 비교
                    if (server_save_tutorial1 > server_save_tutorial2) {
                        return 1;
                    } else if (server_save_tutorial1 < server_save_tutorial2) {
                        return 2;
                    } else if (server_save_tutorial1 == server_save_tutorial2) {
                        //세이브넘버 비교
                        if (server_save_number1 > server_save_number2) {
                            return 1;
                        } else if (server_save_number1 <= server_save_number2) {
                            return 2;
                        }
                    }
                }
            }
        }

        return 2;
    }

    /**
     * Restores buff into GameState; true only means a non-empty buffer was handed to
     * writeSaveData, whose own result is not used.
     */
    private boolean applySave(byte[] buff) {
        boolean ret = false;

        if (buff == null || buff.length == 0) {
            //데이터 없음
            ret = false;

        } else if (buff != null && buff.length > 0) {
            //게임 상태에 적용
            writeSaveData(buff, buff.length);

            ret = true;
        }

        return ret;
    }


    /**
     * Caches the id and writes it as a DataBuffer string to the login id file, only up to the
     * write position; null is stored as the text unknown_bi.sav.
     */
    public void saveLastLoginId(String player_id) {
        Logger.log("1019", "saveLastLoginID() : id = " + player_id);

        if (player_id == null) {
            lastLoginId = "unknown_bi.sav";
        } else {
            lastLoginId = player_id;
        }

        Logger.log("1019", "saveLastLoginID() : strLastLoginID = " + lastLoginId);

        DataBuffer data = new DataBuffer(100);

        data.putString(lastLoginId);

        FileStorage.writeFile(logIdFile, data.getData(), data.getWritePos());
    }

    /**
     * Reads the id back in the format saveLastLoginId writes; returns false and leaves the cached
     * id as it was when the file is missing or empty.
     */
    public boolean loadLastLoginId() {
        Logger.log("1019", "loadLastLoginID()");

        boolean ret = false;
        int len = FileStorage.fileLength(logIdFile);

        Logger.log("1019", "loadLastLoginID() len = " + len);

        if (len > 0) {
            byte[] buff = new byte[len];
            FileStorage.readFile(logIdFile, buff, len);

            DataBuffer data = new DataBuffer(buff);

            lastLoginId = data.getString();

            Logger.log("1019", "loadLastLoginID() strLastLoginID = " + lastLoginId);

            ret = true;
        }

        return ret;
    }

    /**
     * Reads the file only while nothing is cached, so a cached id stays until release; returns
     * null when no id was ever stored.
     */
    public String getLastLoginId() {
        Logger.log("1019", "getLastLoginID()");

        if (lastLoginId == null) {
            Logger.log("1019", "getLastLoginID()-loadLastLoginID()");
            loadLastLoginId();
        }

        Logger.log("1019", "getLastLoginID() : strLastLoginID = " + lastLoginId);

        return lastLoginId;
    }

}
