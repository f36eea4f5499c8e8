/*
 * Tests the XML block factories through LoaderFactory and directly. Each newInstance hands out the
 * next block from its file and then null. Overriding getDefaultPath points a factory at a
 * temporary data/ folder. A class with no factory is rejected. A missing file fails when the
 * factory is built, with the file's name in the message.
 */
package jallavia.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bririfen.agents.AosRuntimeException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import upce.repasts.service.patterns.IFactory;

import jallavia.entity.Stanek;
import jallavia.entity.hala.HalaBlock;
import jallavia.intf.IInfrastructureElement;

/** The factories read data/ under the working directory, which for the tests is 001_jallavia. */
public class LoadersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theShippedFilesLoad() {
		// block.xml holds no extra walls
		assertNull(LoaderFactory.createFactory(HalaBlock.class).newInstance());

		// Stalls come one per call, in file order.
		IFactory<Stanek> stanky = LoaderFactory.createFactory(Stanek.class);
		Stanek first = stanky.newInstance();
		assertEquals(30, first.getLocation().getX(), 0);
		assertEquals(40, first.getLocation().getY(), 0);
		// orientation J: it trades on its bottom row
		assertEquals(40, first.getStanekPoint().getY());
		// The count starts at 1 because the first stall was already taken; the loop stops at the
		// first null, which gives 24.
		int count = 1;
		while (stanky.newInstance() != null) {
			count++;
		}
		assertEquals(24, count);
		// Once the file is used up, the factory keeps returning null.
		assertNull(stanky.newInstance());

		try {
			// A class with no XML factory throws IllegalArgumentException.
			LoaderFactory.createFactory(Object.class);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void blocksComeInFileOrderAndAMissingFileFails() throws Exception {
		// Final, so the anonymous subclasses below can read it.
		final File dir = folder.getRoot();
		new File(dir, "data").mkdir();
		Files.write(new File(dir, "data/block.xml").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?><bloks>"
						+ "<blok><location><x>50</x><y>21</y></location></blok>"
						+ "<blok><location><x>51</x><y>22</y></location></blok></bloks>").getBytes(StandardCharsets.UTF_8));
		// The factory reads data/block.xml under the temporary root instead of the working
		// directory.
		XmlInfraBlockFactory blocks = new XmlInfraBlockFactory() {
			@Override
			protected String getDefaultPath() {
				return dir.getPath();
			}
		};
		IInfrastructureElement block = blocks.newInstance();
		assertTrue(block instanceof HalaBlock);
		assertEquals(50, block.getLocation().getX(), 0);
		assertEquals(21, block.getLocation().getY(), 0);
		assertEquals(22, blocks.newInstance().getLocation().getY(), 0);
		// Two blocks in the file, so the third call returns null.
		assertNull(blocks.newInstance());

		try {
			// The temporary data/ has no stanky.xml, so the factory throws while it is being
			// constructed; fail() is reached only if construction succeeds.
			new XmlStanekFactory() {
				@Override
				protected String getDefaultPath() {
					return dir.getPath();
				}
			};
			fail();
		} catch (AosRuntimeException expected) {
			// The message carries the file path, through the error built in unmarshallFile.
			assertTrue(expected.getMessage().contains("stanky.xml"));
		}
	}
}
