/*
 * Holds the service's settings as interface constants, each filled once, in declaration order,
 * when the interface is first initialized, by a PropertiesUtil.getValue call that reloads
 * /system.properties every time. The values then stay fixed for the JVM's life, even if
 * PropertiesUtil.setValue rewrites the file. A missing key leaves a String field null and a
 * Boolean.valueOf field false. Integer.parseInt or Integer.valueOf on a missing or non-numeric
 * value throws, which fails initialization of the whole interface so no constant can be read. Only
 * DEFAULT_QUEUE_PREFETCH and DELAYTIME guard against a missing key.
 */
package com.torbeto.edu.util;

/**
 * 读取配置文件信息
 *
 */
public interface Constants {
    /**
     * 本机服务器名称
     */
    public static final String LOCAL_NAME = PropertiesUtil.getValue("server.name");
    /**
     * 本机服务器IP
     */
    public static final String LOCAL_IP = PropertiesUtil.getValue("server.ip");
    /**
     * 本机服务器访问端口
     */
    public static final String LOCAL_PORT = PropertiesUtil.getValue("server.port");


    /**
     * 是否转发消息
     */
    public static final Boolean SERVER_TRANSPOND = Boolean.valueOf(PropertiesUtil.getValue("server.transpond"));

    /**
     * 数据库连接url
     */
    public static final String JDBC_URL = PropertiesUtil.getValue("jdbc.url");
    /**
     * Like JDBC_URL, the driver class name is read as a plain string and is null when its key is
     * missing; nothing in this interface loads the driver class itself.
     */
    public static final String JDBC_DRIVER = PropertiesUtil.getValue("jdbc.driver");
    /**
     * Goes with JDBC_URL; the .local keys further down form a second, separate set of connection
     * settings read from their own keys.
     */
    public static final String JDBC_USERNAME = PropertiesUtil.getValue("jdbc.username");
    /**
     * Read as plain text from system.properties like every other value here, with no decoding
     * applied.
     */
    public static final String JDBC_PASSWORD = PropertiesUtil.getValue("jdbc.password");

    /**
     * 本地数据库连接url
     */
    public static final String DBURLLOCAL = PropertiesUtil.getValue("jdbc.url.local");
    /**
     * 载入Mysql驱动类
     */
    public static final String NAMELOCAL = PropertiesUtil.getValue("jdbc.driver.local");
    /**
     * 数据库用户名
     */
    public static final String USERLOCAL = PropertiesUtil.getValue("jdbc.username.local");
    /**
     * 数据库密码
     */
    public static final String PASSWORDLOCAL = PropertiesUtil.getValue("jdbc.password.local");
    /**
     * 连接池 初始化连接
     */
    public static final String INITIALSIZE = PropertiesUtil.getValue("initialSize");
    /**
     * 连接池 最大连接数
     */
    public static final String MAXACTIEVE = PropertiesUtil.getValue("maxActieve");
    /**
     * 连接池 最小空闲数
     */
    public static final String MINIDLE = PropertiesUtil.getValue("minIdle");
    /**
     * 连接池 最大等待时间
     */
    public static final String MAXWAIT = PropertiesUtil.getValue("maxWait");
    /**
     * 连接池 间隔时间
     */
    public static final String TIMEBETWEENEVICTIONRUNSMILLIS = PropertiesUtil.getValue("timeBetweenEvictionRunsMillis");
    /**
     * 连接池 连接等待最小时间
     */
    public static final String MINEVICTABLEIDLETIMEMILLIS = PropertiesUtil.getValue("minEvictableIdleTimeMillis");


    /**
     * 此处为加密码服务器信息数量-1  即最后一台服务器的序号
     */
    public static final int SERVERBETWEEN = Integer.parseInt(PropertiesUtil.getValue("serverBetween")) - 1;
    /**
     * 并发定义值
     */
    public static final int SERVERNUM = Integer.parseInt(PropertiesUtil.getValue("serverNum"));


    /**
     * mq地址
     */
    public static final String PATH_MQ = PropertiesUtil.getValue("mq.url");

    /**
     * mq用户名
     */
    public static final String MQ_USERNAME = PropertiesUtil.getValue("mq.username");

    /**
     * mq密码
     */
    public static final String MQ_PASSWORD = PropertiesUtil.getValue("mq.password");


    /*---------------------------------金科云转码开始----------------------------*/
    /**
     * 金科云请求地址
     */
    public static final String JMTC_URL = PropertiesUtil.getValue("jmtc.url");
    /**
     * 当前类所在路径的各级目录，用于取得应用名
     */
    public static final String[] CLASS_DIRS = PropertiesUtil.class.getResource("").toString().split("/");
    /**
     * Concatenated during interface initialization from LOCAL_IP, LOCAL_PORT and CLASS_DIRS, which
     * are declared above it, so textual order guarantees they are already set. A null IP, port or
     * jmtc.callbackurl value appears in the URL as the text "null". CLASS_DIRS splits the URL of
     * PropertiesUtil's package directory on "/", and split drops trailing empty strings, so the
     * last element is "util" and index length-8 is the segment seven levels above it. For
     * file:/a/b/c/d/e/f/g/com/torbeto/edu/util/ there are 12 elements and index 4, "d", is picked.
     * Fewer than eight segments throw ArrayIndexOutOfBoundsException and fail initialization.
     */
    public static final String JMTC_CALLBACKURL = "http://" + LOCAL_IP + ":" + LOCAL_PORT + "/" + CLASS_DIRS[CLASS_DIRS.length - 8] + "/" + PropertiesUtil.getValue("jmtc.callbackurl");//金科云回调地址
    /**
     * 金科云转码标识数量
     */
    public static final String CONVERT_COUNT = PropertiesUtil.getValue("convert.count");
    /*---------------------------------金科云转码结束----------------------------*/
    /**
     * 使用哪个引擎解析视频  torbeto 杰盛  jinkun 金科云
     */
    public static final String VIDEO_ENGINE = PropertiesUtil.getValue("video.engine");
    /**
     * 转码默认宽度
     */
    public static final String VIDEO_DEFAULT_WIDTH = PropertiesUtil.getValue("video.default.width");
    /**
     * 转码默认高度
     */
    public static final String VIDEO_DEFAULT_HEIGHT = PropertiesUtil.getValue("video.default.height");
    /**
     * 转码默认码率
     */
    public static final String VIDEO_DEFAULT_RATE = PropertiesUtil.getValue("video.default.rate");

    /**
     * 杰盛标清转码模板
     */
    public static final String VIODE_TORBETO_TEMPLATE_SD = PropertiesUtil.getValue("viode.torbeto.template.sd");
    /**
     * 杰盛高清转码模板
     */
    public static final String VIODE_TORBETO_TEMPLATE_HD = PropertiesUtil.getValue("viode.torbeto.template.hd");
    /**
     * 文件后缀
     */
    public static final String VIDEO_FORMAT = PropertiesUtil.getValue("video.format");
    /**
     * 失败后是否再次重试转码   0不重试 1重试
     */
    public static final String VIDEO_TRYAGAINAFTERFAILURE = PropertiesUtil.getValue("video.tryAgainAfterFailure");
    /*-------------------视频转码结束-------------------*/

    /*-------------------音频转码开始-------------------*/

    /**
     * 音频解析器
     */
    public static final String AUDIO_ENGINE = PropertiesUtil.getValue("audio.engine");

    /**
     * 分离视频的音频
     */
    public static final String AUDIO_ENGINE_DEFAULT = PropertiesUtil.getValue("audio.engine.default");

    /**
     * 失败后是否再次重试转码   0不重试 1重试
     */
    public static final String AUDIO_TRYAGAINAFTERFAILURE = PropertiesUtil.getValue("audio.tryAgainAfterFailure");

    /**
     * 文件格式
     */
    public static final String AUDIO_FORMAT = PropertiesUtil.getValue("audio.format");
    /*-------------------音频转码结束-------------------*/


    /*----------------图片转码开始--------------------*/

    /**
     * 图片解析器
     */
    public static final String IMAGE_ENGINE = PropertiesUtil.getValue("image.engine");

    /**
     * 图片解析器 实例
     */
    public static final String IMAGE_ENGINE_DEFAULT = PropertiesUtil.getValue("image.engine.default");

    /**
     * 失败是否再次重试功能  0不重试，1重试
     */
    public static final String IMAGE_TRYAGAINAFTERFAILURE = PropertiesUtil.getValue("image.tryAgainAfterFailure");

    /**
     * 文件格式
     */
    public static final String IMAGE_FORMAT = PropertiesUtil.getValue("image.format");

    /**
     * 缩略图尺寸
     */
    public static final String IMAGE_THUMB_SIZE = PropertiesUtil.getValue("image.default.Thumb.size");
    /*-------------------图片转码结束-------------------*/

    /*-------------------文档转码开始-------------------*/

    /**
     * 文档解析器
     */
    public static final String OFFICE_ENGINE = PropertiesUtil.getValue("office.engine");
    /**
     * 文档解析器
     */
    public static final String OFFICE_ENGINE_DEFAULT = PropertiesUtil.getValue("office.engine.default");

    /**
     * 转码失败后，是否进行重试
     */
    public static final Boolean OFFICE_TRYAGAINAFTERFAILURE = Boolean.valueOf(PropertiesUtil.getValue("office.tryAgainAfterFailure"));

    /**
     * 文件格式
     */
    public static final String OFFICE_FORMAT = PropertiesUtil.getValue("office.format");
    /*------------------------------文档转码结束-----------------------*/

    /*-------------------是否转发、转发类型开始----------------------*/

    /**
     * 是否进行消息转发
     */
    public static final Boolean IS_TRANSPOND_MSG = Boolean.valueOf(PropertiesUtil.getValue("transpond.msg"));

    /**
     * 需要转发的资源类型
     */
    public static final String TRANSPOND_RESOURCE_TYPE = PropertiesUtil.getValue("transpond.resource.type");


    /*-------------------是否转发、转发类型结束----------------------*/

    /**
     * 服务成功标识
     */
    int SERVER_SUCCESS = 0;

    /**
     * Without modifiers, an interface field is still public, static and final, so this matches
     * SERVER_SUCCESS above. Both are compile-time constants that Java copies into each class that
     * reads them, so a changed value reaches those classes only after they are recompiled too.
     */
    static int SERVER_ERROR = 1;

    /*---------------------------------队列开始--------------------------------*/
    /**
     * 前台接收队列
     */
    String QUEUE_RECEIVER = PropertiesUtil.getValue("queue_receiver");
    /**
     * 前台消息接收发送队列
     */
    String QUEUE_SENDER = PropertiesUtil.getValue("queue_sender");
    /**
     * 队列预取数量
     */
    public static final Integer DEFAULT_QUEUE_PREFETCH = PropertiesUtil.getValue("queue.fetch") == null ? 0 : Integer.valueOf(PropertiesUtil.getValue("queue.fetch"));

    /*---------------------------------队列结束---------------------------------*/
    /*---------------------------------文件夹开始---------------------------------*/
    /**
     * 获取源文件夹路径，从服务器访问
     */
    public static final String SOURCE_PATH = PropertiesUtil.getValue("source.path");
    /**
     * 获取目录文件夹路径
     */
    public static final String SOURCE_RESOURCE = PropertiesUtil.getValue("source.resource");
    /**
     * 获取源文件夹路径，从服务器访问
     */
    public static final String SOURCE_PREVIEW = PropertiesUtil.getValue("source.preview");
    /**
     * 获取目标文件夹路径
     */
    public static final String TARGET_PATH = PropertiesUtil.getValue("target.path");


    /*---------------------------------文件夹结束---------------------------------*/
    /**
     * 转码服务，单个服务器最大处理线程数量,
     */
    public static final Integer CONCURRENCE = Integer.valueOf(PropertiesUtil.getValue("concurrence"));
    /*---------------------------------转码的目标---------------------------------*/
    /*-----------------------（LiberOffice、OpenOffice、Swftools）命令的路径--------------------------------*/

    public static final String LIBEROFFICE_HOME = PropertiesUtil.getValue("liberoffice.home");
    /**
     * openoffice命令的路径
     */
    public static final String OPENOFFICE_HOME = PropertiesUtil.getValue("openffice.home");
    /**
     * 结束转换设置的软件列表
     */
    public static final String KILLPROGRAM = PropertiesUtil.getValue("KillProgram");
    /**
     * getValue runs twice here, rereading the file each time. A missing key gives 0. A value that
     * is present but empty or not a whole number makes parseInt throw, which, as with the
     * unguarded integer fields, fails initialization of the whole interface.
     */
    public static final Integer DELAYTIME = PropertiesUtil.getValue("delay_time") == null ? 0 : Integer
            .parseInt(PropertiesUtil.getValue("delay_time"));

    /**
     * Swftools命令的路径
     */
    public static final String SWFTOOLS_HOME = PropertiesUtil.getValue("swftools.home");
    /**
     * ffmpeg的路径
     */
    public static final String FFMPEG_HOME = PropertiesUtil.getValue("ffmpeg.home");
    /**
     * 系统类型
     */
    public static final String SYSTEM_TYPE = PropertiesUtil.getValue("system.type");

    /**
     * ffmpeg的关键字
     */
    public static final String FMPEGHOME = Constants.FFMPEG_HOME + ".exe -i ";

    /**
     * 是否删除文件
     */
    public static final Boolean isDelete_Source = Boolean.valueOf(PropertiesUtil.getValue("is.delete.source.pdf"));
    /*---------------------------------（LiberOffice、OpenOffice、Swftools）命令的路径--------------------------------*/
    /*---------------------------------附属软件命令的路径--------------------------------*/
    /**
     * Mencoder音频转换工具命令的路径
     */
    public static final String MENCODER_HOME = PropertiesUtil.getValue("mencoder.home");

    /*---------------------------------附属软件命令的路径--------------------------------*/
    /*---------------------------------日志路径--------------------------------*/
    /**
     * 日志引擎
     */
    public static final String LOG_ENGINE = PropertiesUtil.getValue("log.engine");
    /**
     * 记录转码时间的 时间范围
     */
    public static final String CONVERT_TIME_SCOPE = PropertiesUtil.getValue("convert.time.scope");

    /**
     * 转码成功日志路径
     */
    public static final String PATH_SUCCESS = PropertiesUtil.getValue("log.fileprefix1");
    /**
     * 转码失败日志路径
     */
    public static final String PATH_FAILURE = PropertiesUtil.getValue("log.fileprefix2");
    /**
     * 转码异常日志
     */
    public static final String CONVERTFAIL_LOGS = PropertiesUtil.getValue("log.fileprefix3");
    /**
     * 日志日志
     */
    public static final String LOGADD_LOGS = PropertiesUtil.getValue("log.fileprefix4");
    /**
     * 空文件日志
     */
    public static final String EMPTY_LOGS = PropertiesUtil.getValue("log.fileprefix5");
    /**
     * 转码失败生成空文件日志
     */
    public static final String CONVERTFAIL_EMPTY_LOGS = PropertiesUtil.getValue("log.fileprefix6");
    /**
     * 转码时间日志
     */
    public static final String CONVERT_TIME_LOGS_ = PropertiesUtil.getValue("log.fileprefix7");
    /**
     * 杰盛转码时间日志
     */
    public static final String CONVERT_TORBETO_LOGS = PropertiesUtil.getValue("log.fileprefix8");
    /**
     * 学校消息发送日志
     */
    public static final String TORBETO_SEND_LOGS = PropertiesUtil.getValue("log.fileprefix9");

    /**
     * 消息队列记录消息日志
     */
    public static final String MQ_RECEIVE = PropertiesUtil.getValue("log.fileprefix10");
    /**
     * 消息队列发送消息日志
     */
    public static final String MQ_SEND = PropertiesUtil.getValue("log.fileprefix11");
    /**
     * 金科云发送消息日志
     */
    public static final String JINKUN_SEND = PropertiesUtil.getValue("log.fileprefix12");
    /**
     * 金科云接收消息日志
     */
    public static final String JINKUN_REC = PropertiesUtil.getValue("log.fileprefix13");
    /**
     * 时间记录
     */
    public static final String OFFICE_TIME_LOGS = PropertiesUtil.getValue("log.fileprefix14");
    /**
     * rar时间记录
     */
    public static final String CONVERT_RAR_LOGS = PropertiesUtil.getValue("log.fileprefix15");
    /**
     * 关闭进程记录信息
     */
    public static final String KILL_OFFICE_MQ = PropertiesUtil.getValue("log.fileprefix16");
    /**
     * 视频转码H264清晰度记录
     */
    public static final String VIDEO_H264 = PropertiesUtil.getValue("log.fileprefix17");
    /**
     * 百家云媒资信息记录
     */
    public static final String LESSON_FILE = PropertiesUtil.getValue("log.fileprefix18");
    /**
     * 搜集之前版本平台传递过来的http消息
     */
    public static final String HTTP_MESSAGE_ALL = PropertiesUtil.getValue("log.fileprefix19");
    /**
     * 搜集转码失败错误信息
     */
    public static final String HTTP_NULL_ERROR = PropertiesUtil.getValue("log.fileprefix20");
    /**
     * 本地记录成功发向百家云的消息
     */
    public static final String HTTP_SUCCESS_MESSAGE = PropertiesUtil.getValue("log.fileprefix21");


    /*---------------------------------日志路径--------------------------------*/

    public static  final  String  STATE_SUCCESS  = PropertiesUtil.getValue("state.http.Success");//成功标识

    public static  final  String  STATE_Message= PropertiesUtil.getValue("state.http.Message");//成功说明

    /**
     * Status codes are kept as Strings, matching the String code parameter of
     * Analysis.httpReturnJson, so comparing against them needs equals rather than ==.
     */
    public static  final  String  STATE_HTTP_FileNotFind= PropertiesUtil.getValue("state.http.FileNotFind");//源文件不存在标识

    /**
     * Paired with STATE_HTTP_FileNotFind as the message for that code. The two keys are read
     * independently, so either can be null while the other is set.
     */
    public static  final  String  STATE_HTTP_FileNotFindMessage= PropertiesUtil.getValue("state.http.FileNotFindMessage");//源文件不存在说明

    /**
     * Code for a source whose file format is not handled, read from state.http.NotSupport; its
     * message text is the next field.
     */
    public static  final  String  STATE_HTTP_NotSupport= PropertiesUtil.getValue("state.http.NotSupport");//不支持的文件格式标识

    /**
     * Message paired with STATE_HTTP_NotSupport; a reply built from both needs both keys present
     * in the file.
     */
    public static  final  String  STATE_HTTP_NotSupportMessage= PropertiesUtil.getValue("state.http.NotSupportMessage");//不支持的文件格式说明

    /**
     * Code for a conversion that ran but failed, kept apart from the missing-file and
     * unsupported-format codes above.
     */
    public static  final  String  STATE_HTTP_ConvertFail= PropertiesUtil.getValue("state.http.ConvertFail");//转码失败标识

    /**
     * Last of the four code and message pairs that start at STATE_SUCCESS. Each pair uses the keys
     * state.http.X and state.http.XMessage, except the success pair, whose message key is
     * state.http.Message.
     */
    public static  final  String  STATE_HTTP_ConvertFailMessage= PropertiesUtil.getValue("state.http.ConvertFailMessage");//转码失败说明



   /*---------------------------------第三方视频转码--------------------------------*/
    /**
     *  appid
     */
    public static final String VIDEO_APPID = PropertiesUtil.getValue("video.appid");
    /**
     *  video.webm.key
     */
    public static final String VIDEO_WEBM_KEY = PropertiesUtil.getValue("video.webm.key");
    /**
     *  api.video.post
     */
    public static final String API_VIDEO_POST = PropertiesUtil.getValue("api.video.post");

    /**
     *  api.video.get
     */
    public static final String API_VIDEO_GET = PropertiesUtil.getValue("api.video.get");

    /**
     *ffmpeg  流畅度
     */
    public static final String FFMPEG_360_W = PropertiesUtil.getValue("ffmpeg.360.w");
    /**
     *ffmpeg  流畅度
     */
    public static final String FFMPEG_360_H = PropertiesUtil.getValue("ffmpeg.360.h");
    /**
     *ffmpeg  流畅度
     */
    public static final String FFMPEG_360_RATE = PropertiesUtil.getValue("ffmpeg.360.code");


    /**
     *ffmpeg  高清
     */
    public static final String FFMPEG_720_W = PropertiesUtil.getValue("ffmpeg.720.w");
    /**
     *ffmpeg  高清
     */
    public static final String FFMPEG_720_H = PropertiesUtil.getValue("ffmpeg.720.h");
    /**
     *ffmpeg  高清
     */
    public static final String FFMPEG_720_RATE = PropertiesUtil.getValue("ffmpeg.720.code");


    /**
     *获取视频的尺寸（长、宽）
     */
    public static final String VIDEO_DIMENSIONS = PropertiesUtil.getValue("video.dimensions");



    /**
     *是否需要手动获取第一帧时间点
     */
    public static final String VIDEO_FRAMETIME = PropertiesUtil.getValue("video.frameTime");

}
