package com.zaltatro.common.datacollect.senter.vo.nano;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data-collect messages go to bytes and back with every field, nested and repeated ones included. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectMessagesTest {

    @Test
    public void repeatedPagesSurviveTheWire() throws Exception {
        PageDataListVo.PageDataList list = new PageDataListVo.PageDataList();
        PageDataListVo.PageData first = new PageDataListVo.PageData();
        first.pageId = 12;
        // A non-ASCII name checks that the UTF-8 string survives the round trip.
        first.pageName = "首页";
        // 5,000,000,000 is beyond the int range, so this checks a 64-bit field.
        first.durationMs = 5_000_000_000L;
        PageDataListVo.PageData second = new PageDataListVo.PageData();
        // A negative id must come back unchanged.
        second.pageId = -3;
        // Set only on the second item; the first keeps its default.
        second.retryCount = 2;
        list.items = new PageDataListVo.PageData[]{first, second};

        // mergeFrom into a fresh message here, parseFrom in the next test, so both read paths are
        // covered.
        PageDataListVo.PageDataList back = MessageNano.mergeFrom(new PageDataListVo.PageDataList(), MessageNano.toByteArray(list));

        assertEquals(2, back.items.length);
        assertEquals(12, back.items[0].pageId);
        assertEquals("首页", back.items[0].pageName);
        assertEquals(5_000_000_000L, back.items[0].durationMs);
        assertEquals(-3, back.items[1].pageId);
        assertEquals(2, back.items[1].retryCount);
    }

    @Test
    public void assetListWithNestedMessagesSurvivesTheWire() throws Exception {
        KGMediaAssetInfoDataListVo.MediaAssetInfoDataList list = new KGMediaAssetInfoDataListVo.MediaAssetInfoDataList();
        list.version = 3;
        // 1 << 40 = 1,099,511,627,776, which needs more than 32 bits.
        list.bytesTotal = 1L << 40;
        KGMediaAssetInfoDataListVo.MediaAssetInfo asset = new KGMediaAssetInfoDataListVo.MediaAssetInfo();
        asset.assetId = 77L;
        asset.assetName = "beat.mp3";
        // The second asset is left at its defaults and must still keep its slot: the length stays
        // 2.
        list.assets = new KGMediaAssetInfoDataListVo.MediaAssetInfo[]{asset, new KGMediaAssetInfoDataListVo.MediaAssetInfo()};

        KGMediaAssetInfoDataListVo.MediaAssetInfoDataList back =
                KGMediaAssetInfoDataListVo.MediaAssetInfoDataList.parseFrom(MessageNano.toByteArray(list));

        assertEquals(3, back.version);
        assertEquals(1L << 40, back.bytesTotal);
        assertEquals(2, back.assets.length);
        assertEquals(77L, back.assets[0].assetId);
        assertEquals("beat.mp3", back.assets[0].assetName);
    }
}
