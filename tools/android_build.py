#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Unpacks the AARs that maven-dependency-plugin listed (target/aars-runtime.txt, target/aars-test.txt): their classes
   go to target/classes (test-only AARs to target/test-classes); AARs that still name android.support are jetified.
2. Links src/main/res with every AAR's res by Debian's aapt 1 against the API 29 framework-res.apk, keeping the numbers
   of the committed R.java (public.xml generated from it; anim and attr type ids swapped for aapt and swapped back in
   the linked table, the compiled XML files and the library R sources), and fails when any R.java field differs.
3. Compiles the library R classes into target/classes and writes Robolectric's test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.video.qjdlocalvodeo'
R_JAVA = 'src/main/java/com/video/qjdlocalvodeo/R.java'
MANIFEST = 'src/main/AndroidManifest.xml'
T = os.path.abspath('target')
ANIM, ATTR = 0x01, 0x04
JETIFY = ('refresh-', 'rxbus-')  # the libraries that still name android.support classes


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.exit('FAILED: %s\n%s%s' % (' '.join(cmd[:6]), r.stdout[-8000:], r.stderr[-8000:]))
    return r.stdout


def aar_list(name):
    path = os.path.join(T, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def stamp_of(aars):
    h = hashlib.sha256()
    for p in aars + [MANIFEST, R_JAVA, __file__]:
        h.update(p.encode())
        h.update(open(p, 'rb').read() if os.path.isfile(p) else b'')
    for p in sorted(glob.glob('src/main/res/**', recursive=True)):
        if os.path.isfile(p):
            h.update(p.encode())
            h.update(open(p, 'rb').read())
    return h.hexdigest()


# ---- AARs -------------------------------------------------------------------------------------------------------

def needs_jetifier(aar):
    with zipfile.ZipFile(aar) as z:
        if 'classes.jar' not in z.namelist():
            return False
        import io
        with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as cj:
            return any(b'android/support/' in cj.read(n) for n in cj.namelist() if n.endswith('.class'))


def unzip_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/') and not n.endswith(('.kotlin_module', '.version')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def fix_res(src, dst):
    """Rewrites aapt2-era resources so that aapt 1 reads them."""
    for path in glob.glob(os.path.join(src, '**', '*'), recursive=True):
        if os.path.isdir(path):
            continue
        rel = os.path.relpath(path, src)
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith('.xml'):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        if rel.split(os.sep)[0].startswith('values'):
            text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(out, 'w', encoding='utf-8').write(text)


def unpack_aars(runtime, test_only):
    work = os.path.join(T, 'aars')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    todo = [a for a in runtime + test_only if os.path.basename(a).startswith(JETIFY) and needs_jetifier(a)]
    jetified = {}
    if todo:
        args = []
        for a in todo:
            jetified[a] = os.path.join(work, 'jetified-' + os.path.basename(a))
            args += [a, jetified[a]]
        run(['java', '-cp', os.path.join(T, 'jetifier', '*'), 'tools/Jetify.java'] + args)
    res_dirs, packages = [], []
    for a in runtime + test_only:
        d = os.path.join(work, os.path.basename(a)[:-4])
        with zipfile.ZipFile(jetified.get(a, a)) as z:
            z.extractall(d)
        classes = os.path.join(T, 'classes' if a in runtime else 'test-classes')
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                unzip_jar(jar, classes)
        if a not in runtime:
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        if pkg and pkg.group(1) not in packages and pkg.group(1) != APP_PKG:
            packages.append(pkg.group(1))
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            fix_res(os.path.join(d, 'res'), os.path.join(d, 'res-aapt1'))
            res_dirs.append(os.path.join(d, 'res-aapt1'))
    return res_dirs, packages


# ---- R.java numbers -----------------------------------------------------------------------------------------------

def parse_r(path):
    """{type: {name: value}} of an R.java; styleable arrays as tuples."""
    fields = {}
    text = open(path, encoding='utf-8').read()
    for kind, body in re.findall(r'public static final class (\w+)\s*\{(.*?)\n    \}', text, re.S):
        entries = fields.setdefault(kind, {})
        for name, value in re.findall(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
            entries[name] = int(value, 0)
        for name, values in re.findall(r'public static (?:final )?int\[\] (\w+)\s*=\s*\{([^}]*)\}', body):
            entries[name] = tuple(int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', values))
    return fields


def swap_id(v):
    hi = v >> 16
    if hi == 0x7f00 | ANIM:
        return (0x7f00 | ATTR) << 16 | v & 0xffff
    if hi == 0x7f00 | ATTR:
        return (0x7f00 | ANIM) << 16 | v & 0xffff
    return v


def style_names():
    names = {}
    for p in glob.glob('src/main/res/values*/*.xml'):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(p, encoding='utf-8').read()):
            names[n.replace('.', '_')] = n
    return names


def write_pinned(r, out):
    values = os.path.join(out, 'values')
    os.makedirs(values, exist_ok=True)
    styles = style_names()
    pub, ids = [], []
    for kind, entries in r.items():
        if kind == 'styleable':
            continue
        for name, value in entries.items():
            real = styles.get(name, name) if kind == 'style' else name
            pub.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, swap_id(value)))
            if kind == 'id':
                ids.append('  <item type="id" name="%s"/>' % name)
    open(os.path.join(values, 'public.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(pub))
    open(os.path.join(values, 'ids.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(ids))


# ---- swapping anim/attr type ids in the linked binary files -------------------------------------------------------

REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_u32(buf, off):
    v = struct.unpack_from('<I', buf, off)[0]
    struct.pack_into('<I', buf, off, swap_id(v))


def swap_value(buf, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in REF_TYPES:
        swap_u32(buf, off + 4)


def patch_type_chunk(buf, c, hsize):
    count, entries_start = struct.unpack_from('<II', buf, c + 12)
    for i in range(count):
        off = struct.unpack_from('<I', buf, c + hsize + 4 * i)[0]
        if off == 0xFFFFFFFF:
            continue
        e = c + entries_start + off
        esize, flags = struct.unpack_from('<HH', buf, e)
        if flags & 0x0001:
            swap_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                swap_u32(buf, m)
                swap_value(buf, m + 4)
                m += 12
        else:
            swap_value(buf, e + esize)


def patch_arsc(data):
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            type_strings = struct.unpack_from('<I', buf, pos + 268)[0]
            sp = pos + type_strings
            sp_h = struct.unpack_from('<H', buf, sp + 2)[0]
            a, b = sp + sp_h + 4 * (ANIM - 1), sp + sp_h + 4 * (ATTR - 1)
            buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
            c = pos + hsize
            while c < pos + size:
                ct, ch, cs = struct.unpack_from('<HHI', buf, c)
                if ct in (0x0201, 0x0202) and buf[c + 8] in (ANIM, ATTR):
                    buf[c + 8] = ATTR if buf[c + 8] == ANIM else ANIM
                if ct == 0x0201:
                    patch_type_chunk(buf, c, ch)
                c += cs
        pos += size
    return bytes(buf)


def patch_xml(data):
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for off in range(pos + hsize, pos + size, 4):
                swap_u32(buf, off)
        elif ctype == 0x0102:
            ext = pos + hsize
            start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                swap_value(buf, ext + start + i * asize + 12)
        pos += size
    return bytes(buf)


def patch_apk(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == 'resources.arsc':
                data = patch_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = patch_xml(data)
            zout.writestr(info, data)


def swap_java_ids(text):
    return re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), text)


# ---- main ---------------------------------------------------------------------------------------------------------

def main():
    runtime = aar_list('aars-runtime.txt')
    test_only = [a for a in aar_list('aars-test.txt') if a not in runtime]
    stamp_file = os.path.join(T, 'android-build.stamp')
    stamp = stamp_of(runtime + test_only)
    apk = os.path.join(T, 'resources.ap_')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(apk) \
            and os.path.isdir(os.path.join(T, 'classes', 'androidx', 'appcompat')):
        print('android resources up to date')
        return
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(T, 'test-classes'), exist_ok=True)
    res_dirs, packages = unpack_aars(runtime, test_only)

    r = parse_r(R_JAVA)
    pinned = os.path.join(T, 'pinned-res')
    shutil.rmtree(pinned, ignore_errors=True)
    write_pinned(r, pinned)
    gen = os.path.join(T, 'r-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    linked = os.path.join(T, 'resources-aapt.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', pinned, '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-m', '-J', gen, '--extra-packages', ':'.join(packages), '-F', linked]
    run(cmd)
    patch_apk(linked, apk)

    sources = []
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = swap_java_ids(open(path, encoding='utf-8').read())
        open(path, 'w', encoding='utf-8').write(text)
        if os.path.relpath(path, gen) != os.path.join(*APP_PKG.split('.'), 'R.java'):
            sources.append(path)
    linked_r = parse_r(os.path.join(gen, *APP_PKG.split('.'), 'R.java'))
    bad = ['%s.%s: R.java 0x%s, linked %s' % (k, n, format(v, 'x') if isinstance(v, int) else v, linked_r.get(k, {}).get(n))
           for k, e in r.items() for n, v in e.items() if linked_r.get(k, {}).get(n) != v]
    if bad:
        sys.exit('R.java differs from the linked resources:\n  ' + '\n  '.join(bad))

    if sources:
        argfile = os.path.join(T, 'r-sources.txt')
        open(argfile, 'w').write('\n'.join(sources))
        run(['javac', '-J-Xmx2g', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-implicit:none',
             '-d', os.path.join(T, 'classes'), '@' + argfile])

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
        % (os.path.abspath(MANIFEST), apk, APP_PKG))
    open(stamp_file, 'w').write(stamp)
    print('android resources linked: %d AARs, %d library R classes' % (len(runtime) + len(test_only), len(sources)))


if __name__ == '__main__':
    main()
