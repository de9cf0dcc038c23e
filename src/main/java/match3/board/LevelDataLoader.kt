/*
 * Reads a level's Tiled map file and turns it into a LevelDataDefinition for the board. loadLevel
 * builds the file name from the level number and asks a MapDataLoader for the parsed
 * TiledMapDefinition. It then pads empty element cells, gathers the seqs layer, and parses the
 * map's string properties into typed fields: scores, spawn chances, spawn data, partners, goal and
 * barrier counts, camera path, move limit and targets. Target amounts written as "all" are
 * resolved by countObjects, which scans the map layers. The raw property strings are also kept in
 * a LevelDataOriginalInfo on the result.
 */
package match3.board

import app.data.MapDataLoader
import app.util.Logger

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.math.GridPoint2

import com.fenvabex.entities.TiledMapDefinition
import com.fenvabex.match3.core.entity.CameraTarget
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.entity.LevelDataOriginalInfo
import com.fenvabex.match3.core.entity.PassCondition
import com.fenvabex.match3.core.entity.TargetPair
import com.fenvabex.match3.core.entity.TypeCount
import com.fenvabex.match3.core.enums.Direction
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.core.enums.PassConditionType

/**
 * Keeps the seqs list and star scores of the most recent loadLevel call as public state, as well
 * as putting them in the returned definition.
 */
class LevelDataLoader {
    /**
     * Cell values of the "seqs" layer from the last loaded level; replaced on each loadLevel call
     * and null before the first.
     */
    @JvmField
    var seqsList: ArrayList<String>? = null
    /**
     * Three star score thresholds from the last loaded level's "scores" property; null until a
     * loadLevel call gets past scores parsing.
     */
    @JvmField
    var starScores: IntArray? = null
    /**
     * Throws if the map fails to load or if a required property ("scores", "chance", "move",
     * "target") is missing or malformed; the optional properties are applied only when present.
     */
    fun loadLevel(level: Int): LevelDataDefinition {
        val resolver = InternalFileHandleResolver()
        // The prefix depends on how many digits the level has, e.g. level 7 takes "000", level 42
        // takes "00", and level 1000 or above uses its digits unchanged.
        val fileId = when {
            level >= 1000 -> level.toString()
            level >= 100 -> android.support.v4.media.NumberedNames.withPrefix(level, "0")
            level >= 10 -> android.support.v4.media.NumberedNames.withPrefix(level, "00")
            else -> android.support.v4.media.NumberedNames.withPrefix(level, "000")
        }
        val fileName = com.badlogic.gdx.math.TextAndCellHelpers.concat("map/level_", fileId, ".tmx")
        val levelData = LevelDataDefinition()
        val mapLoader: MapDataLoader = DefaultBoardScreen()
        mapLoader.resolver = resolver
        mapLoader.fileName = fileName
        val definition1: TiledMapDefinition
        try {
            definition1 = mapLoader.createDefinition()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("getLevelData() - Level file error,filePath=$fileName,e=$e")
            // The failure is logged with the file path and rethrown, so a missing or broken level
            // file aborts loadLevel with no partial result.
            throw e
        }
        levelData.sizeX = definition1.sizeX
        levelData.sizeY = definition1.sizeY
        levelData.layerNames = definition1.layerNames
        val levelOriginalInfo = LevelDataOriginalInfo()
        val propertieMap = definition1.propertyMap
        // 所有空白处都填充@符号
        val sizeX: Int
        var x: Int
        x = 0
        sizeX = definition1.sizeX
        // This fill runs before any "all" target is counted, so countObjects sees "@" rather than
        // null in the elements layer of every cell.
        while (x < sizeX) {
            val sizeY1 = definition1.sizeY
            var y = 0
            while (y < sizeY1) {
                val element = definition1.getLayerValue(x, y, "elements")
                if (element == null) {
                    definition1.setLayerValue(x, y, "elements", "@")
                }
                y++
            }
            x++
        }
        val seqs = ArrayList<String>()
        // Rows are read from the highest y down to 0 and each row left to right; on a 2x2 map with
        // all cells set the order is (0,1),(1,1),(0,0),(1,0). Empty cells are skipped.
        for (y in definition1.sizeY - 1 downTo 0) {
            for (col in 0 until definition1.sizeX) {
                val seq = definition1.getLayerValue(col, y, "seqs")
                if (seq != null) {
                    seqs.add(seq)
                }
            }
        }

        this.seqsList = seqs
        // "scores" must hold at least three comma-separated integers, e.g. "1000,2500,4000" gives
        // starScores [1000, 2500, 4000]; any extra values are ignored.
        val scoresStr: String = propertieMap.get("scores")!!
        val scoreValues = scoresStr.split(",")
        val starScores = IntArray(3)
        starScores[0] = scoreValues[0].toInt()
        starScores[1] = scoreValues[1].toInt()
        starScores[2] = scoreValues[2].toInt()
        this.starScores = starScores
        val chances = levelData.elementChance
        val chanceStr: String = propertieMap.get("chance")!!
        // Entries look like "name:weight", e.g. "a:10,b:20" puts a→10 and b→20; trailing empty
        // pieces from a final comma are dropped, and names and numbers are trimmed.
        val valueStrArray = chanceStr.split(",").dropLastWhile { it.isEmpty() }
        for (i in valueStrArray.indices) {
            val element: String = valueStrArray[i]
            val subscriptArr = element.split(":")
            chances.put(subscriptArr[0].trim(), subscriptArr[1].trim().toInt())
        }
        val magicSpawnStr = propertieMap.get("magicSpawnData")
        if (magicSpawnStr != null) {
            val magicSpawnData = levelData.magicSpawnData
            // Entries are separated by ";" and each is "key:first,second", e.g. "k:3,5;m:1,2"
            // stores k→[3,5] and m→[1,2]; a string with no ";" is handled as a single entry.
            val valueArr = if (magicSpawnStr.contains(";")) {
                magicSpawnStr.split(";").dropLastWhile { it.isEmpty() }
            } else {
                listOf(magicSpawnStr)
            }
            for (value in valueArr) {
                val pair = value.split(":")
                val key = pair[0].trim()
                val strArr = pair[1].trim().split(",")
                magicSpawnData.put(key, arrayOf(strArr[0].trim().toInt(), strArr[1].trim().toInt()))
            }
            levelData.magicSpawnData = magicSpawnData
        }
        var partnerStr = propertieMap.get("partner")
        // partnerStr is trimmed only when it has text, so originalInfo.partners keeps the raw
        // value otherwise; e.g. "a:2,b:1" yields two TypeCount entries, type a with count 2 and
        // type b with count 1.
        if (kotlin.jvm.internal.GameFacade.hasText(partnerStr)) {
            partnerStr = partnerStr!!.trim()
            val strArr = partnerStr.split(",").dropLastWhile { it.isEmpty() }
            val typeCounts = ArrayList<TypeCount>()
            for (value in strArr) {
                val frStr = value.split(":")
                val type = frStr[0].trim()
                val count = frStr[1].trim().toInt()
                val typeCount = TypeCount()
                typeCount.type = type
                typeCount.count = count
                typeCounts.add(typeCount)
            }
            levelData.partners = typeCounts
        }

        // Each of these six count and rate properties is optional: when absent, the field keeps
        // the value LevelDataDefinition starts with; when present, it must parse as an integer.
        if (definition1.propertyMap.get("goalMinCount") != null) {
            levelData.goalMinCount = propertieMap.get("goalMinCount")!!.toInt()
        }

        if (propertieMap.get("goalMaxCount") != null) {
            levelData.goalMaxCount = propertieMap.get("goalMaxCount")!!.toInt()
        }

        if (propertieMap.get("goalSpawnRate") != null) {
            levelData.goalSpawnRate = propertieMap.get("goalSpawnRate")!!.toInt()
        }

        if (propertieMap.get("hdBarrierMinCount") != null) {
            levelData.hdBarrierMinCount = propertieMap.get("hdBarrierMinCount")!!.toInt()
        }

        if (propertieMap.get("hdBarrierMaxCount") != null) {
            levelData.hdBarrierMaxCount = propertieMap.get("hdBarrierMaxCount")!!.toInt()
        }

        if (propertieMap.get("hdBarrierSpawnRate") != null) {
            levelData.hdBarrierSpawnRate = propertieMap.get("hdBarrierSpawnRate")!!.toInt()
        }

        val cameraTargetsStr = propertieMap.get("cameraTargets")
        if (cameraTargetsStr != null) {
            val cameraTargets = ArrayList<CameraTarget>()
            // Each entry is "x,y" and entries are separated by ";"; index records the entry's
            // position in the list.
            val strArr = cameraTargetsStr.split(";").dropLastWhile { it.isEmpty() }
            var i = 0

            while (i < strArr.size) {
                val subscriptArr = strArr[i].split(",")
                val targetX = subscriptArr[0].toInt()
                val targetY = subscriptArr[1].toInt()
                val cameraTarget = CameraTarget()
                cameraTarget.posX = targetX
                cameraTarget.posY = targetY
                cameraTarget.index = i
                cameraTargets.add(cameraTarget)
                i++
            }
            var posX: Int

            i = 0
            // Each target except the last gets a moveToNextDirection pointing toward the following
            // one, e.g. (2,5) then (2,3) gives bottom, (2,3) then (4,3) gives right, and (4,3)
            // then (1,6) gives leftTop. Two identical consecutive points set no direction, and the
            // last target is never given one.
            while (i < cameraTargets.size - 1) {
                val currCameraTarget: CameraTarget = cameraTargets[i]
                val nextCameraTarget: CameraTarget = cameraTargets[i + 1]
                posX = currCameraTarget.posX
                val nextX: Int = nextCameraTarget.posX
                if (posX == nextX) {
                    val y: Int = currCameraTarget.posY
                    val nextY: Int = nextCameraTarget.posY
                    if (y > nextY) {
                        currCameraTarget.moveToNextDirection = Direction.bottom
                    } else if (y < nextY) {
                        currCameraTarget.moveToNextDirection = Direction.top
                    }
                } else {
                    val y: Int = currCameraTarget.posY
                    val nextY: Int = nextCameraTarget.posY
                    if (y == nextY) {
                        if (posX > nextX) {
                            currCameraTarget.moveToNextDirection = Direction.left
                        } else if (posX < nextX) {
                            currCameraTarget.moveToNextDirection = Direction.right
                        }
                    } else if (posX > nextX) {
                        if (y > nextY) {
                            currCameraTarget.moveToNextDirection = Direction.leftBottom
                        } else {
                            currCameraTarget.moveToNextDirection = Direction.leftTop
                        }
                    } else if (y > nextY) {
                        currCameraTarget.moveToNextDirection = Direction.rightBottom
                    } else {
                        currCameraTarget.moveToNextDirection = Direction.rightTop
                    }
                }
                i++
            }

            levelData.cameraTargets = cameraTargets
        }

        levelData.dataMap = definition1.dataMap
        levelData.starScores = this.starScores
        val condition: PassCondition = PassCondition()
        val targets = condition.targets
        // "move" is required; parseInt throws if it is missing or not a number.
        condition.moveLimit = Integer.parseInt(definition1.propertyMap.get("move"))
        val targetStr = definition1.propertyMap.get("target") as String
        // The pass condition type comes from the name before the first ":", which is the first
        // target's name when several are listed; a target string with no ":" makes substring
        // throw.
        condition.passConditionType = PassConditionType.getType(targetStr.substring(0, targetStr.indexOf(":")))
        // With commas, each "name:amount" entry becomes a TargetPair numbered from 1 in listed
        // order, e.g. "a:all,b:12" gives (1, a, countObjects("a")) and (2, b, 12); an amount of
        // "all" is replaced by a count over this map.
        if (targetStr.contains(",")) {
            val strArr = targetStr.split(",").dropLastWhile { it.isEmpty() }
            var i = 0
            var order = 1

            while (i < strArr.size) {
                val subscriptArr = strArr[i].split(":")
                val target: String = subscriptArr[0]
                val valStr: String = subscriptArr[1]
                val importance = if ("all" == valStr) {
                    countObjects(target, definition1)
                } else {
                    valStr.toInt()
                }
                targets.add(TargetPair(order, target, importance))
                i++
                ++order
            }
        } else {
            val subscriptArr = targetStr.split(":")
            val target: String = subscriptArr[0]
            val valStr: String = subscriptArr[1]
            val num = if ("all" == valStr) {
                countObjects(target, definition1)
            } else {
                valStr.toInt()
            }
            targets.add(TargetPair(1, target, num))
        }
        levelData.passCondition = condition
        levelData.seqsList = this.seqsList
        // The raw property strings are kept alongside the parsed values; partners, magicSpawnData
        // and cameraTargets are null here when those properties are absent.
        levelOriginalInfo.scores = scoresStr
        levelOriginalInfo.chance = chanceStr
        levelOriginalInfo.partners = partnerStr
        levelOriginalInfo.magicSpwanData = magicSpawnStr
        levelOriginalInfo.target = propertieMap.get("target")
        levelOriginalInfo.cameraTargets = cameraTargetsStr
        levelData.originalInfo = levelOriginalInfo
        levelData.level = level
        return levelData
    }

    companion object {
        @JvmStatic
        fun countObjects(obstacle: String, definition: TiledMapDefinition): Int {
            var num = 0
            val tempPoint = GridPoint2()
            val sizeX: Int = definition.sizeX
            val sizeY: Int = definition.sizeY
            // Hidden objects count distinct non-null "numbers" layer values, so values "1","1","2"
            // give 2.
            if (PassConditionType.findHiddenObjects.type == obstacle) {
                val numberSet = mutableSetOf<String?>()
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "numbers")
                        if (element != null) {
                            numberSet.add(element)
                        }
                    }
                }
                num = numberSet.size
            } else if (PassConditionType.findGolds.type == obstacle) {
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        if (element != null && element == ElementType.gold.code) {
                            ++num
                        }
                    }
                }
            } else if (PassConditionType.takeHome.type == obstacle) {
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        if (element != null && element == ElementType.boss.code) {
                            ++num
                        }
                    }
                }
            } else if (PassConditionType.fillJam.type == obstacle) {
                // Counts cells that hold a non-blank element and no "tiles" value; the dropJam
                // branch below uses the same rule.
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        val tile: String? = definition.getLayerValue(x, y, "tiles")
                        if (element != null && ElementType.blank.code != element && tile == null) {
                            ++num
                        }
                    }
                }
            } else if (PassConditionType.dropJam.type == obstacle) {
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        val tile: String? = definition.getLayerValue(x, y, "tiles")
                        if (element != null && ElementType.blank.code != element && tile == null) {
                            ++num
                        }
                    }
                }
            } else if ("tile" == obstacle) {
                // Each of the three tile layers counts separately, so a cell set in tiles, tiles2
                // and tiles3 adds 3.
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val t1: String? = definition.getLayerValue(x, y, "tiles")
                        val t2: String? = definition.getLayerValue(x, y, "tiles2")
                        val t3: String? = definition.getLayerValue(x, y, "tiles3")
                        if (t1 != null) {
                            ++num
                        }
                        if (t2 != null) {
                            ++num
                        }
                        if (t3 != null) {
                            ++num
                        }
                    }
                }
            } else if ("lock" == obstacle) {
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val cellValue: String? = definition.getLayerValue(x, y, "locks")
                        if (cellValue != null) {
                            ++num
                        }
                    }
                }
            } else if ("frozen" == obstacle) {
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val cellValue: String? = definition.getLayerValue(x, y, "frozens")
                        if (cellValue != null) {
                            ++num
                        }
                    }
                }
            } else if (ElementType.barrier.code == obstacle) {
                // A cell counts if it holds any of the five barrier codes, barrier through
                // barrier5.
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        if (element != null && (element == ElementType.barrier.code || element == ElementType.barrier2.code || element == ElementType.barrier3.code || element == ElementType.barrier4.code || element == ElementType.barrier5.code)
                        ) {
                            ++num
                        }
                    }
                }
            } else {
                // Any other name is compared literally against each cell's "elements" value.
                for (y in 0 until sizeY) {
                    for (x in 0 until sizeX) {
                        val element: String? = definition.getLayerValue(x, y, "elements")
                        if (element != null && element == obstacle) {
                            ++num
                        }
                    }
                }
            }
            return num
        }
    }
}
