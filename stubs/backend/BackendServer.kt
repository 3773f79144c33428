// Stand-in for the app's backend at Config.SERVER_URL, which can't be had here: a small HTTP server on a
// loopback port over data.json beside this file. It pages wallpapers (latest first, random, premium or free,
// by category, by search), counts views and downloads, and draws each wallpaper and its thumbnail as a plain
// image of the wallpaper's colour; videos are the one clip beside this file. The start and the tests point
// the app at it with the "server.url" system property.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.random.Random

object BackendServer {
    const val PAGE_SIZE = 4
    private val folder = File("stubs/backend")
    private val data = JsonParser.parseString(File(folder, "data.json").readText()).asJsonObject
    val settings: JsonObject = data["settings"].asJsonObject
    val admob: JsonObject = data["admob"].asJsonObject
    val wallpapers = data["wallpapers"].asJsonArray.map { it.asJsonObject }
    private val randomOrder = wallpapers.shuffled(Random(System.nanoTime()))
    private var url = ""
    /** Requests named "list page", such as "random 4", that fail once, as a brief network failure does. */
    val failOnce: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Starts the server once and returns its address, which it also sets as "server.url". */
    @Synchronized
    fun start(): String {
        if (url.isEmpty()) {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { exchange -> exchange.use { handle(it) } }
            server.start()
            url = "http://127.0.0.1:${server.address.port}"
        }
        System.setProperty("server.url", url)
        return url
    }

    fun wallpaper(id: String?) = wallpapers.first { it["id"].asString == id }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        val page = query["page"]?.toInt() ?: 1
        if (failOnce.remove("${path[0]} $page")) return exchange.sendResponseHeaders(503, -1)
        val body: Any = when (path[0]) {
            "settings" -> settings
            "admob" -> admob
            "categories" -> JsonObject().apply { add("data", data["categories"]) }
            "latest" -> page(wallpapers.sortedByDescending { it["date"].asString }, page)
            "random" -> page(randomOrder, page)
            "premium" -> page(wallpapers.filter { it["premium"].asString == query["id"] }, page)
            "category" -> page(wallpapers.filter { it["category"].asString == query["id"] }, page)
            "search" -> page(wallpapers.filter { it["tags"].asString.contains(query["query"].orEmpty().trim(), true) }, page)
            "view", "download" -> wallpaper(query["id"]).run {
                addProperty(path[0], this[path[0]].asInt + 1)
                this[path[0]]
            }
            "wallpaperImage", "wallpaperImage_thumb" -> file(path[1], path[0] == "wallpaperImage")
            else -> return exchange.sendResponseHeaders(404, -1)
        }
        val bytes = body as? ByteArray ?: Gson().toJson(body).toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun page(list: List<JsonObject>, page: Int) = JsonObject().apply {
        addProperty("last_page", (list.size + PAGE_SIZE - 1) / PAGE_SIZE)
        add("data", Gson().toJsonTree(list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { item ->
            item.deepCopy().apply { addProperty("image", "$url/wallpaperImage/${item["id"].asString}.${extension(item)}") }
        }))
    }

    private fun extension(item: JsonObject) = mapOf("GIF" to "gif", "VIDEO" to "mp4")[item["type"].asString] ?: "png"

    private fun file(name: String, full: Boolean): ByteArray {
        if (name.endsWith(".mp4")) return File(folder, "video.mp4").readBytes()
        val format = name.substringAfter(".")
        val image = BufferedImage(if (full) 360 else 120, if (full) 640 else 213, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run {
            color = Color.decode(wallpaper(name.substringBefore("."))["color"].asString)
            fillRect(0, 0, image.width, image.height)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()
    }
}
