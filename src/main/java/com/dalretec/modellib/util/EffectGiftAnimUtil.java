/*
 * Keeps gift animation assets cached under AppConstants.downloadDir, named by their md5, and hands
 * them to an EffectGiftAnimListener. A gift has either an SVGA file, stored as a plain file named
 * by its md5, or a zip of frame images, downloaded as md5.zip and unpacked into a directory named
 * md5. Downloads run as okdownload tasks built by createSvgaTask and createZipTask, which return
 * null when the asset is already on disk. Finished zips are unpacked by unZip or unZipNow.
 * Playback goes through loadAnimation for SVGA or loadFrameFile for frame directories, and a
 * failed SVGA parse deletes the file so a later request downloads it again.
 */
package com.dalretec.modellib.util;

import android.text.TextUtils;
import android.util.Base64;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.baselibs.AppConstants;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.net.resp.BaseRespFlowableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EffectGiftAnimUtil {



  /**
   * Fetches the gift shop list and passes it to downloadEffectGift to prefetch assets; a failed
   * request is ignored, so nothing is cached until the next call.
   */
  public static void newGetGiftCache() {
    GiftBiz.giftShop(false, 1)
        .subscribe(new BaseRespFlowableObserver<List<Gift>>() {
          @Override
          public void onNext(List<Gift> gifts) {
            super.onNext(gifts);

            downloadEffectGift(gifts);
          }

          @Override
          public void onError(String msg) {

          }
        });
  }


  /**
   * A null listener means nothing happens. An empty md5 or a missing md5 directory reports
   * onEffectError; otherwise getAnimFiles delivers the sorted frames itself.
   */
  public static void loadFrameFile(String md5, String frame_num, EffectGiftAnimListener animListener) {
    if (animListener == null) {
      return;
    }
    if (TextUtils.isEmpty(md5)) {
      animListener.onEffectError();
      return;
    }
    // A true result needs no action here, since getAnimFiles has already called onFrameFileSuccess
    // whenever the directory held files.
    if (getAnimFiles(md5, frame_num,  animListener)) {

    } else {

      animListener.onEffectError();
    }
  }

  /**
   * Returns false only when downloadDir/md5 does not exist. The per-frame delay in milliseconds
   * defaults to 200, and otherwise is 1000 divided by frame_num with integer division, e.g. "25"
   * gives 40 and "30" gives 33.
   */
  private static boolean getAnimFiles(String md5, String frame_num, EffectGiftAnimListener animListener) {
    String dir = String.format("%s/%s", AppConstants.downloadDir.getAbsolutePath(), md5);
    int frame = 200;
    File file = new File(dir);
    if (file.exists()) {
      if(!TextUtils.isEmpty(frame_num)){
         frame = 1000/Integer.parseInt(frame_num);
      }

    } else {
      return false;
    }

    File[] files = file.listFiles();
    if (files == null || files.length == 0) {

    } else {
      List<File> fileList = Arrays.asList(files);
      sortFileByName(fileList);
      animListener.onFrameFileSuccess(fileList,frame);
    }

    return true;
  }

  /**
   * Sorts in place: plain files come before directories, and names compare character by character
   * with String.compareTo, so "f10.png" comes before "f2.png" while zero-padded names such as 001
   * to 120 come out in numeric order.
   */
  public static void sortFileByName(List<File> files) {
    Collections.sort(files, new Comparator<File>() {
      public int compare(File f1, File f2) {
        if (f1.isDirectory() && f2.isFile()) {
          return 1;
        } else if (f1.isFile() && f2.isDirectory()) {
          return -1;
        }
        return f1.getName().compareTo(f2.getName());
      }
    });
  }

  /**
   *  解 zip
   */
  public static void unZip(File file, String dirName) {
    // Extracts on a new thread and returns at once, so the directory may not exist yet when this
    // returns; callers that read the frames straight after use unZipNow instead.
    new Thread(new Runnable() {
      @Override
      public void run() {
        unZipNow(file, dirName);
      }
    }).start();
  }

  /**
   * Unpacks on the calling thread, so the directory is in place when this returns.
   */
  private static void unZipNow(File file, String dirName) {
    final long[] last = {0l};
        ZipFile zipFile = null;
        try {
          if (!file.exists()) {
            return;
          }
          // Extraction goes to a sibling directory named by the Base64 form of dirName and is
          // renamed to dirName only after every entry is written, so an exception part-way leaves
          // nothing under dirName.
          String tempDirName = Base64.encodeToString(dirName.getBytes(), Base64.DEFAULT);
          String dir = String.format("%s/%s", AppConstants.downloadDir.getAbsolutePath(), tempDirName);
          File tempDir = new File(dir);
          if (tempDir.exists()) {
            long lastMid = tempDir.lastModified();
            // 判断 上次解压时间 是否 2 小时
            if( (System.currentTimeMillis()-lastMid)  <= 1000*60*120){
              return;
            }else{

              tempDir.delete();//先删除掉文件在新建。
            }
          }
          last[0] = System.currentTimeMillis();
          zipFile = new ZipFile(file);
          ZipEntry zipEntry;
          String szName = "";
          for (Enumeration<?> e = zipFile.entries(); e.hasMoreElements(); ) {
            zipEntry = (ZipEntry) e.nextElement();
            // An entry name containing ../ aborts the whole extraction; the exception is caught
            // below, which deletes the zip.
            if (zipEntry != null && zipEntry.getName().contains("../"))  // 进行安全验证
              throw new Exception("发现不安全的 zip 文件解压路径！");
            szName = zipEntry.getName();
            if (!zipEntry.isDirectory()) {
              // Entry paths are flattened to their last segment, so every file lands directly in
              // the temp directory, and two entries with the same file name in different folders
              // end with the later one's contents.
              File tfile = new File(dir + "/" + getLastString(szName));
              createFileIfNotExist(tfile);
              InputStream in = null;
              FileOutputStream entryOut = null;
              try {
                in = zipFile.getInputStream(zipEntry);
                entryOut = new FileOutputStream(tfile);
                byte[] buffer = new byte[1024];
                int count = -1;
                while ((count = in.read(buffer)) != -1) {
                  entryOut.write(buffer, 0, count);
                }
              } finally {
                try {
                  entryOut.close();
                } catch (Exception e2) {
                  e2.printStackTrace();
                }
                try {
                  in.close();
                } catch (Exception e1) {
                  e1.printStackTrace();
                }
              }
            }
          }

          // 重命名
          File target = new File(AppConstants.downloadDir.getAbsolutePath(), dirName);
          if (target.exists()) {
            target.delete();
          }
          tempDir.renameTo(target);

          // 删除原先下载的 zip 文件
          file.delete();

        } catch (Exception e) {
          // Any failure, such as a bad entry path or an unreadable zip, deletes the zip, so the
          // next createZipTask call builds a fresh download.
          file.delete();
          e.printStackTrace();
        } finally {
          if (zipFile != null) {
            try {
              zipFile.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
  }

  /**
   * 下载 svga 动画文件
   */
  public static void loadAnimUrl(final SVGAParser svgaParser, String type,
                                 String cacheName, final EffectGiftAnimListener animListener) {
    // Starts a background download of the SVGA file named cacheName from the URL passed as type;
    // the listener hears only about the two empty-argument cases, never about the download.
    if(TextUtils.isEmpty(type)){
      if (animListener != null) {
        animListener.onEffectError();
      }

      return;
    }

    if(TextUtils.isEmpty(cacheName)) {
      if (animListener != null) {
        animListener.onEffectError();
      }
      return ;
    }

    File fileFinal = new File(AppConstants.downloadDir, cacheName);

     if(!fileFinal.getParentFile().exists()){
      fileFinal.getParentFile().mkdir();
    }
    // Nothing is downloaded if the file already exists, since createSvgaTask then returns null.
    downloadSvgaFile(cacheName, type, svgaParser);
  }

  /**
   * Decodes the cached SVGA file downloadDir/finalCacheMd and reports onSVGAnimSuccess with the
   * result. It stops with onEffectError only when both arguments are empty or the file is not on
   * disk; url is used only after a decode failure.
   */
  public static void loadAnimation(
      final SVGAParser svgaParser,
      final String url,
      final String finalCacheMd,
      final EffectGiftAnimListener animListener) {
    if ( TextUtils.isEmpty(finalCacheMd)&&TextUtils.isEmpty(url)) {
      if (animListener != null) {
        animListener.onEffectError();
      }
      return;
    }

    File fileFinal = new File(AppConstants.downloadDir, finalCacheMd);
    if (!fileFinal.exists()) {
      if (animListener != null) {
        animListener.onEffectError();
      }
      return;
    }

    try {
      final File fileFinal2 = fileFinal;

      svgaParser.decodeFromInputStream(new FileInputStream(fileFinal2), fileFinal2.getAbsolutePath(),
          new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
              // On a parse failure the file is deleted, the listener gets onEffectError, and
              // loadAnimUrl fetches it again from url for a later request; the current request is
              // not retried.
              if (fileFinal2.exists()) {
                fileFinal2.delete();
              }
              if (animListener != null) {
                animListener.onEffectError();
              }
              loadAnimUrl(svgaParser,url,finalCacheMd,animListener);
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
              if (animListener != null) {
                animListener.onSVGAnimSuccess(videoItem);
              }
            }
          }, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the part after the last slash, e.g. "anim/frames/001.png" gives "001.png"; a string
   * with no slash comes back whole.
   */
  public static String getLastString(String str) {
    String[] strs = str.split("/");
    return strs[strs.length - 1];
  }

  private static void createDirIfNotExist(File dir) {
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }

  private static void createFileIfNotExist(File file) throws IOException {
    createParentDirIfNotExist(file);
    file.createNewFile();
  }

  private static void createParentDirIfNotExist(File file) {
    File parent = file.getParentFile();
    createDirIfNotExist(parent);
  }

  /**
   * Builds at most one task per gift and enqueues them all with one shared listener. Gifts whose
   * price is above the account's gold are skipped, an SVGA asset is chosen over a frame zip when a
   * gift has both, and gifts with neither or already cached add nothing.
   */
  public static void downloadEffectGift(List<Gift> data) {
    if (data == null) return;
    List<DownloadTask> tasks = new ArrayList<>();

    DownloadTask task = null;
    for (int i = 0; i < data.size(); i++) {
      Gift gift = data.get(i);
      task = null;
      // 无钱不下载
      if (PayBiz.getMyAccount().realmGet$gold() < gift.realmGet$price()) {
        task = null;
      } else if (!TextUtils.isEmpty(gift.realmGet$special_zip_md5()) && !TextUtils.isEmpty(gift.realmGet$special_zip())) {
        task = createSvgaTask(gift.realmGet$special_zip_md5(), gift.realmGet$special_zip());
      } else if (!TextUtils.isEmpty(gift.realmGet$frame_zip()) && !TextUtils.isEmpty(gift.realmGet$frame_zip_md5())) {
        task = createZipTask(gift.realmGet$frame_zip_md5(), gift.realmGet$frame_zip());
      }

      if (task != null) {
        tasks.add(task);
      }
    }

    DownloadTask[] taskArray = tasks.toArray(new DownloadTask[tasks.size()]);
    DownloadTask.enqueue(taskArray, new DownloadListener2() {
      @Override
      public void taskStart(DownloadTask task) {
      }

      @Override
      public void taskEnd( DownloadTask task, EndCause cause,  Exception e) {
        String filename = task.getFilename();
        // Only completed zip downloads get further work: md5.zip is unpacked in the background
        // into a directory named md5, cut at the last dot. A finished SVGA file needs no extra
        // step.
        if (EndCause.COMPLETED == cause) {
          if (!TextUtils.isEmpty(filename) && filename.endsWith(".zip")) {
            File file = new File(AppConstants.downloadDir, filename);
            if (file.exists()) {
              unZip(file, filename.substring(0, filename.lastIndexOf(".")));
            }
          }
        }
      }
    });
  }

  /**
   * Fetches the asset for one received gift and then plays it through animListener; unlike
   * downloadEffectGift it does not compare the price with the account balance.
   */
  public static void downLoadGiftMsg(
      final GiftModel data, final SVGAParser svgaParser, final EffectGiftAnimListener animListener) {
    if (data == null) return;
    List<DownloadTask> tasks = new ArrayList<>();

    DownloadTask task = null;
    if (!TextUtils.isEmpty(data.special_zip_md5) && !TextUtils.isEmpty(data.special_zip)) {
      task = createSvgaTask(data.special_zip_md5, data.special_zip);
    } else if (!TextUtils.isEmpty(data.frame_zip) && !TextUtils.isEmpty(data.frame_zip_md5)) {
      task = createZipTask(data.frame_zip_md5, data.frame_zip);
    }

    if (task != null) {
      tasks.add(task);
    }

    DownloadTask[] taskArray = tasks.toArray(new DownloadTask[tasks.size()]);
    DownloadTask.enqueue(taskArray, new DownloadListener2() {
      @Override
      public void taskStart(DownloadTask task) {
      }

      @Override
      public void taskEnd( DownloadTask task, EndCause cause,  Exception e) {
        String filename = task.getFilename();
        if (EndCause.COMPLETED == cause) {
          if (!TextUtils.isEmpty(filename) && filename.endsWith(".zip")) {
            File file = new File(AppConstants.downloadDir, filename);
            if (file.exists()) {
              // Unpacked on this callback's thread because loadFrameFile reads the md5 directory
              // straight after.
              unZipNow(file, filename.substring(0, filename.lastIndexOf(".")));
            }
            // Runs even when the zip was missing, and then reports onEffectError if no directory
            // exists.
            loadFrameFile(data.frame_zip_md5,data.frame_num, animListener);

          } else {
            // Any non-zip file is treated as SVGA; its file name is the md5, which loadAnimation
            // uses as the cache name.
            loadAnimation(svgaParser, task.getUrl(),task.getFilename(), animListener);
          }
        }
      }
    });
  }

  /**
   * Returns null, so nothing is downloaded, when downloadDir/md5 is a directory whose listing
   * succeeds, even an empty one, or when md5.zip is already on disk, in which case that zip is
   * unpacked in the background instead.
   */
  private static DownloadTask createZipTask(String md5, String url) {
    // 它内容一样，md5 一样不允许重复下载
    File videoFile = new File(AppConstants.downloadDir, md5);
    if (videoFile != null&&!videoFile.exists()) {
    }else{
      if(videoFile.isDirectory() && videoFile.listFiles()!=null){
        return  null;
      }
    }

    // 如果已经下载好了就不用再下载，之前 zip 文件如果存在
    File file = new File(AppConstants.downloadDir, md5 + ".zip");
    if (file != null&&!file.exists()) {
    } else {
      unZip(file, md5);
      return null;
    }

    // Saved as downloadDir/md5.zip, the name the completion handlers strip back to md5.
    DownloadTask task = new DownloadTask.Builder(url, AppConstants.downloadDir)
        .setFilename(md5 + ".zip")
        .setMinIntervalMillisCallbackProcess(1)
        .setAutoCallbackToUIThread(false)
        .setWifiRequired(false)
        .setPassIfAlreadyCompleted(false)
        .setPriority(0)
        .setReadBufferSize(4096)
        .setFlushBufferSize(16384)
        .setSyncBufferSize(65536)
        .setSyncBufferIntervalMillis(2000)
        .build();
    return task;
  }


  /**
   * Returns null when anything named md5 already exists in downloadDir; otherwise the task saves
   * the download under that bare md5 name, with no extension.
   */
  private static DownloadTask createSvgaTask(String md5, String url) {
    // svga 文件
    File file = new File(AppConstants.downloadDir, md5);
    if (file != null&&!file.exists()) {
    } else {
      return null;
    }
    DownloadTask task = new DownloadTask.Builder(url, AppConstants.downloadDir)
        .setFilename(md5)
        .setMinIntervalMillisCallbackProcess(1)
        .setAutoCallbackToUIThread(false)
        .setWifiRequired(false)
        .setPassIfAlreadyCompleted(false)
        .setPriority(0)
        .setReadBufferSize(4096)
        .setFlushBufferSize(16384)
        .setSyncBufferSize(65536)
        .setSyncBufferIntervalMillis(2000)
        .build();
    return task;
  }

  /**
   * 下载 svga 文件，解析失败时删除
   */
  private static void downloadSvgaFile(String md5, String url, final SVGAParser svgaParser) {
    // The decode after download serves as a check: the decoded entity is dropped in onComplete.
    DownloadTask task = createSvgaTask(md5, url);
    if (task != null) {
      task.enqueue(new DownloadListener2() {
        @Override
        public void taskStart(DownloadTask task) {
        }

        @Override
        public void taskEnd( DownloadTask task, EndCause cause,  Exception e) {
          String filename = task.getFilename();
          if (EndCause.COMPLETED == cause && !TextUtils.isEmpty(filename)) {
            try {
              final File fileFinal = task.getFile();

              svgaParser.decodeFromInputStream(new FileInputStream(fileFinal), fileFinal.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onError() {
                                  fileFinal.delete();
                                }

                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {

                                }
                              }
                  , true);
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }
        }
      });
    }
  }

  public static void initGiftCache() {
  }
}
